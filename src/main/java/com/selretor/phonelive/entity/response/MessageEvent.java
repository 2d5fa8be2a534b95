/*
 * Carries a flag plus a payload: the String constructor fills data and the Object one fills
 * object, leaving the other null; the argument's static type decides which one runs.
 */
package com.selretor.phonelive.entity.response;

import com.selretor.phonelive.event.BaseEvent;

public class MessageEvent extends BaseEvent {
    public String data;
    public String flag;
    public Object object;

    public MessageEvent(String flag, String data) {
        this.flag = flag;
        this.data = data;
    }

    public MessageEvent(String flag, Object s) {
        this.flag = flag;
        this.object = s;
    }
}
