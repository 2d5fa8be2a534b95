package com.selretor.phonelive.wheel.listener;

import android.view.View;

/**
 * Callback for Custom layout.
 */
public interface CustomListener {
    /**
     * Called with the custom layout's root view so its children can be bound.
     */
    void customLayout(View v);
}
