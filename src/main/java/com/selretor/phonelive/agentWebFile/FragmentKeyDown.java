/*
 * Lets a fragment receive key presses and report, through its return value, whether it handled
 * them.
 */
package com.selretor.phonelive.agentWebFile;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
