package com.selretor.phonelive.wheel.model;

/**
 * The interface which marks support of getting picker view data.
 */

public interface IPickerViewData {
    /**
     * Text shown for this item in a picker row.
     */
    String getPickerViewText();
}
