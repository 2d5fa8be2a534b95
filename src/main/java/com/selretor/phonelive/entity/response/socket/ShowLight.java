package com.selretor.phonelive.entity.response.socket;

/**
 * A like to show as a heart. Its data has the shape of a chat line's.
 */
public class ShowLight extends ChatMsg {
}
