/*
 * Empty class with no fields that does not extend BaseEvent.
 */
package com.selretor.phonelive.event;

public class SkipLiveEvent {
}
