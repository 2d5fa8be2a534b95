/*
 * Carries the from_way code, list position and VideoInfo of a video.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoInfo;

/**
 * 视频可以播放的条件满足 事件
 */
public class VideoPlayListenEvent extends BaseEvent {

    public int pos=0;
    public int from_way;
    public VideoInfo videoInfo;

    /**
     * Argument order is from_way, position, videoInfo, unlike RefreshVideoListEvent, which takes
     * videoInfo first.
     */
    public VideoPlayListenEvent(  int from_way,int position,VideoInfo videoInfo) {
        this.from_way=from_way;
        this.pos=position;
        this.videoInfo=videoInfo;
    }

}
