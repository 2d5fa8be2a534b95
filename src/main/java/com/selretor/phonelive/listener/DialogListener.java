/*
 * Single-method callback that hands back one identity string.
 */
package com.selretor.phonelive.listener;

public interface DialogListener {
    void onComplete(String identity);
}
