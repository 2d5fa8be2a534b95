/*
 * Carries a VideoInfo with its list position and a from_way code, all public and set together by
 * the one constructor.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoInfo;

public class RefreshVideoListEvent extends BaseEvent {

    public VideoInfo videoInfo;
    public int pos;
    public int from_way;

    public RefreshVideoListEvent(VideoInfo videoInfo, int pos, int from_way) {
        this.videoInfo = videoInfo;
        this.pos = pos;
        this.from_way = from_way;
    }


}
