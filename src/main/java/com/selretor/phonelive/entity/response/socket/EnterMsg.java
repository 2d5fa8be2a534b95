package com.selretor.phonelive.entity.response.socket;

/**
 * A user entered: type 1 shows a banner too. Its data has the shape of a chat line's.
 */
public class EnterMsg extends ChatMsg {
}
