/*
 * Stand-in for the quick-adapter library's MultiItemEntity (not served by any registry).
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
