/*
 * Indexed item source for a wheel: count, item by position, reverse lookup.
 */
package com.selretor.phonelive.wheel.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);

}
