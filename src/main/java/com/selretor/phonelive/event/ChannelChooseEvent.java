/*
 * Carries the chosen FilmChannelResponse in public field bean for subscribers to read.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.FilmChannelResponse;

public class ChannelChooseEvent extends BaseEvent {
    public FilmChannelResponse bean;
    public  ChannelChooseEvent(FilmChannelResponse bean){
        this.bean=bean;
    }
}
