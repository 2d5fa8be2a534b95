package com.selretor.videoupload.event;

/**
 * The upload queue changed.
 */
public class MyLoadUIChangedEvent {
}
