/*
 * Carries an int position, set in the constructor and read only through getPos.
 */
package com.selretor.phonelive.event;

public class MasterItemEvent extends BaseEvent {

    private int pos;

    public MasterItemEvent(int pos) {
        this.pos=pos;
    }

    public int getPos() {
        return pos;
    }

}
