/*
 * Callback handed the index of the item just selected.
 */
package com.selretor.phonelive.wheel.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
