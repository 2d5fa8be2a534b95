/*
 * Stand-in for versionchecklib's forced-update callback (not served by any registry): called
 * when the user leaves a forced update without taking it.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
