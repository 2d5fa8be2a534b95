/*
 * Declares no fields or methods, so it carries no data.
 */
package com.selretor.phonelive.entity.response.bean;

public class CloseRoomBean {
}
