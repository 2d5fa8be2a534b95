package com.selretor.phonelive.event;

/**
 * The customer-service chat's unread message count.
 */
public class SendSobotEvent extends BaseEvent {

    public int count;

    public SendSobotEvent(int count) {
        this.count = count;
    }
}
