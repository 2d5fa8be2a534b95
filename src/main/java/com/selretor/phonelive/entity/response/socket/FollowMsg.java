package com.selretor.phonelive.entity.response.socket;

/**
 * A user followed the anchor. Its data has the shape of a chat line's.
 */
public class FollowMsg extends ChatMsg {
}
