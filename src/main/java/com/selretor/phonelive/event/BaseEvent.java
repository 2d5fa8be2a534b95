/*
 * Empty parent class that many event types here extend; holds no state.
 */
package com.selretor.phonelive.event;

/**
 * event的基类
 *
 */
public class BaseEvent {
    public BaseEvent() {
    }

}
