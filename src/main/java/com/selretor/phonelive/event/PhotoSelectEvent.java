/*
 * Carries a single int value in the public field msg.
 */
package com.selretor.phonelive.event;

public class PhotoSelectEvent {
    public int msg;
    public PhotoSelectEvent(int msg){
        this.msg=msg;
    }

}
