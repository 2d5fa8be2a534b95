/*
 * Optionally carries a VideoInfo in a public field.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoInfo;

public class RefreshVideoDetailEvent extends BaseEvent {
    public VideoInfo videoInfo;
    public RefreshVideoDetailEvent(VideoInfo videoInfo){
        this.videoInfo=videoInfo;
    }
    /**
     * Leaves videoInfo null; receivers must handle that case.
     */
    public RefreshVideoDetailEvent() {

    }
}
