package com.selretor.videoupload.event;

/**
 * The progress of the running upload changed.
 */
public class VideoUpProgressChangeEvent {
}
