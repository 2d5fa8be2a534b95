package com.selretor.videoupload.event;

import com.selretor.videoupload.uploadmodule.VideoUpload;

/**
 * An upload ended: state 1 saved by the server, 2 failed.
 */
public class VideoUploadChangedEvent {

    public VideoUpload bean;
    public int state;

    public VideoUploadChangedEvent(VideoUpload bean, int state) {
        this.bean = bean;
        this.state = state;
    }
}
