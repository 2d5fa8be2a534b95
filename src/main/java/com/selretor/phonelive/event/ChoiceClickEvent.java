/*
 * Pairs a string flag with an int position; both fields are public and also returned by getters.
 */
package com.selretor.phonelive.event;

public class ChoiceClickEvent extends BaseEvent {
    public int pos;
    public String flag;

    public int getPos() {
        return pos;
    }

    public String getFlag() {
        return flag;
    }

    public ChoiceClickEvent(String flag , int pos){
        this.flag=flag;
        this.pos=pos;
    }
}
