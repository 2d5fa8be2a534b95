/*
 * Carries the queued VideoUpload that the user cancelled, so a subscriber can find and stop that
 * entry.
 */
package com.selretor.videoupload.event;

import com.selretor.videoupload.uploadmodule.VideoUpload;

/**
 * The user cancelled an upload.
 */
public class StopUploadVideoEvent {

    public VideoUpload bean;

    public StopUploadVideoEvent(VideoUpload bean) {
        this.bean = bean;
    }
}
