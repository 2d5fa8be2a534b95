package com.selretor.phonelive.entity.response.socket;

/**
 * A user left the room.
 */
public class Exit {
}
