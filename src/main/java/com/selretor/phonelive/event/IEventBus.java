/*
 * Empty interface with no declared methods.
 */
package com.selretor.phonelive.event;

public interface IEventBus {

}
