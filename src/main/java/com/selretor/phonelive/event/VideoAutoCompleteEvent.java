/*
 * Carries the position and from_way code of a video as public ints.
 */
package com.selretor.phonelive.event;

/**
 * 视频播放完毕的事件
 */
public class VideoAutoCompleteEvent extends BaseEvent {
    /**
     * The constructor's position and from_way arguments land in pos and mfrom_way.
     */
    public int pos;
    public int mfrom_way;
    public VideoAutoCompleteEvent(int position,int from_way){
        this.mfrom_way=from_way;
        this.pos=position;
    }
}
