/*
 * Carries report-view data in one of two shapes: a type and source with a video and its position,
 * or a type and source with an author.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.AuthorInfo;
import com.selretor.phonelive.entity.response.VideoInfo;

public class PopReportViewEvent extends BaseEvent {

    public int from;
    public int pos=-1;
    public String type;
    public VideoInfo videoInfo;
    public AuthorInfo authorInfo;

    /**
     * Leaves authorInfo null.
     */
    public PopReportViewEvent(String type,int from,int pos,VideoInfo videoInfo){
        this.type=type;
        this.from=from;
        this.pos=pos;
        this.videoInfo=videoInfo;
    }

    /**
     * Leaves videoInfo null and pos at its -1 default.
     */
    public PopReportViewEvent(String type,int from,AuthorInfo authorInfo){
        this.type=type;
        this.from=from;
        this.authorInfo=authorInfo;
    }
}
