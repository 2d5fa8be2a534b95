/*
 * Empty event class with no fields; it does not extend BaseEvent.
 */
package com.selretor.phonelive.event;

public class RechargeEvent {

}
