package com.selretor.phonelive;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Lets TabHost run its own code under Robolectric, whose stock shadow puts the tab indicators
 * beside the TabWidget instead of in it.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    @RealObject
    private TabHost realObject;

    @Implementation
    protected void addTab(TabHost.TabSpec tabSpec) {
        reflector(TabHostReflector.class, realObject).addTab(tabSpec);
    }

    /**
     * Lets TabSpec keep its indicator and content itself, as TabHost reads them from it.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }

    @ForType(TabHost.class)
    interface TabHostReflector {
        @Direct
        void addTab(TabHost.TabSpec tabSpec);
    }
}
