package com.selretor.phonelive.entity.response.socket;

/**
 * A user was muted. Its data has the shape of a chat line's.
 */
public class ShutupMsg extends ChatMsg {
}
