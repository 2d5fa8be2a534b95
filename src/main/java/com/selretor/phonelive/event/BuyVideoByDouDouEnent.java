/*
 * Carries one VideoInfo in field bean; does not extend BaseEvent.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.VideoInfo;

public class BuyVideoByDouDouEnent {

    public VideoInfo bean;

    public BuyVideoByDouDouEnent(VideoInfo bean) {
        this.bean = bean;
    }
}
