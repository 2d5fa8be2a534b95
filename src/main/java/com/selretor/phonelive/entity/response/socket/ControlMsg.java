package com.selretor.phonelive.entity.response.socket;

/**
 * A manager was set or removed. Its data has the shape of a chat line's.
 */
public class ControlMsg extends ChatMsg {
}
