/*
 * Event object holding one AuthorInfo in a public field.
 */
package com.selretor.phonelive.event;

import com.selretor.phonelive.entity.response.AuthorInfo;

public class AuthorChangeUIEvent extends  BaseEvent {
    public AuthorInfo authorInfo;
    public AuthorChangeUIEvent(AuthorInfo authorInfo){
        this.authorInfo=authorInfo;
    }

    /**
     * Leaves authorInfo null, so receivers must check it.
     */
    public AuthorChangeUIEvent() {

    }
}
