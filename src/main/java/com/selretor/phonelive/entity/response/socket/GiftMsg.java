package com.selretor.phonelive.entity.response.socket;

/**
 * The chat line of a gift. Its data has the shape of a chat line's.
 */
public class GiftMsg extends ChatMsg {
}
