/*
 * Carries a type string, private with no setter, read through getType.
 */
package com.selretor.phonelive.event;

public class SearchFocusPageEvent extends BaseEvent {
    private String type;
    public SearchFocusPageEvent(String type){
        this.type=type;
    }

    public String getType() {
        return type;
    }
}
