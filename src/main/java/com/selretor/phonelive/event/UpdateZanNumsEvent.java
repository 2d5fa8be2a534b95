/*
 * Carries a like flag, a like count kept as a string, and a list position.
 */
package com.selretor.phonelive.event;

public class UpdateZanNumsEvent extends BaseEvent {


    public String zanNums;
    public boolean isZan;
    /**
     * Private with no setter, so pos is fixed once the constructor runs.
     */
    private int pos;

    public String getZanNums() {
        return zanNums;
    }

    public boolean isZan() {
        return isZan;
    }

    public int getPos() {
        return pos;
    }

    public UpdateZanNumsEvent(boolean isZan, String zanNums, int pos) {
        this.isZan = isZan;
        this.zanNums = zanNums;
        this.pos = pos;
    }

}
