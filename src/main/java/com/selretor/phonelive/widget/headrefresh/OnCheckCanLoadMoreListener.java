/*
 * Predicate asked whether loading more may start now.
 */
package com.selretor.phonelive.widget.headrefresh;

public interface OnCheckCanLoadMoreListener {
    boolean checkCanDoLoadMore();
}
