package com.selretor.phonelive.entity.response.socket;

/**
 * A red packet. Its data has the shape of a chat line's.
 */
public class RedMsg extends ChatMsg {
}
