/*
 * Carries a User in a package-visible field, read through getUser; not a BaseEvent.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.User;

public class UmengLoginEvent {

    User user;

    public UmengLoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
