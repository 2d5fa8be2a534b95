package com.selretor.videoupload.event;

/**
 * An upload was added or deleted.
 */
public class AddDeleteVideoChangedEvent {
}
