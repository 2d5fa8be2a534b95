/*
 * Bundles a VideoComment with an int index so a receiver can find the matching entry.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoComment;

public class CommentToActivityEvent extends BaseEvent {
    public VideoComment comment;
    public int index;//item 的 index
    public CommentToActivityEvent(VideoComment comment ,int index){
        this.comment=comment;
        this.index=index;
    }
}
