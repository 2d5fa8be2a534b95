/*
 * Carries a position; the constructor always overwrites the -1 default.
 */
package com.selretor.phonelive.event;

public class DeleteUploadVideoEvent {

    public int position=-1;
    public DeleteUploadVideoEvent(int position){
        this.position=position;
    }
}
