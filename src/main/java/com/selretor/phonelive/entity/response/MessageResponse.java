package com.selretor.phonelive.entity.response;

/**
 * A row of the message home: its title, last message and unread count.
 */
public class MessageResponse {
    private String title;
    private String summary;
    private int unread;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getUnread() {
        return unread;
    }
}
