/*
 * Carries one string, package-visible and read through getBean; not a BaseEvent.
 */
package com.selretor.phonelive.event;

public class PayResultEvent {

    String bean;

    public PayResultEvent(String bean) {
        this.bean = bean;
    }

    public String getBean() {
        return bean;
    }

}
