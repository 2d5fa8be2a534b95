package com.selretor.phonelive.entity.response.socket;

/**
 * The first like of a user. Its data has the shape of a chat line's.
 */
public class LightMsg extends ChatMsg {
}
