/*
 * A mutable pair of strings, type and content, both with setters, so a line can be built locally
 * as well as read.
 */
package com.selretor.phonelive.entity.response;

/**
 * A chat line of the film room.
 */
public class ChatMessageText {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
