/*
 * Empty bean with no fields or methods, so its instances carry no data.
 */
package com.selretor.phonelive.entity.response.bean;

public class InterestSaveBean {
}
