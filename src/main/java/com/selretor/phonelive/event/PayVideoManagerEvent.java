/*
 * Carries a VideoInfo plus an optional list position and from_way code.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoInfo;

public class PayVideoManagerEvent extends BaseEvent {

    public VideoInfo videoInfo;
    public  int position=-1;
    public int from_way;

    /**
     * Leaves position at -1 and from_way at 0, so -1 marks an absent position.
     */
    public PayVideoManagerEvent(VideoInfo videoInfo){
        this.videoInfo=videoInfo;
    }
    public PayVideoManagerEvent(VideoInfo videoInfo, int pos, int from_way){
        this.videoInfo=videoInfo;
        this.position=pos;
        this.from_way=from_way;
    }
}
