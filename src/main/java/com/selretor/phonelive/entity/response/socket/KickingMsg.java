package com.selretor.phonelive.entity.response.socket;

/**
 * A user was kicked, as a chat line. Its data has the shape of a chat line's.
 */
public class KickingMsg extends ChatMsg {
}
