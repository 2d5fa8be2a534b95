/*
 * Carries an int msg; the constructor always overwrites the default of 1.
 */
package com.selretor.phonelive.event;

public class VideoChooseEvent {
    public int msg=1;
    public VideoChooseEvent(int msg){
        this.msg=msg;
    }
}
