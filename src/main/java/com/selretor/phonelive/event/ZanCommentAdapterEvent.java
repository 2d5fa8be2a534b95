/*
 * Carries one VideoComment in a public field; does not extend BaseEvent.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoComment;

public class ZanCommentAdapterEvent {

    public ZanCommentAdapterEvent(VideoComment comment) {
        this.comment=comment;
    }

    public VideoComment comment;
}
