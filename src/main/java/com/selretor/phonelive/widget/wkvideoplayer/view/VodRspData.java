package com.selretor.phonelive.widget.wkvideoplayer.view;

/**
 * What the film-room player learnt of the video it opened.
 */
public class VodRspData {
    public String url;
    public int duration;
    public int width;
    public int height;
}
