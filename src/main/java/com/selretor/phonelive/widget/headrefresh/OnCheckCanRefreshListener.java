/*
 * Predicate asked whether a pull-to-refresh may start now.
 */
package com.selretor.phonelive.widget.headrefresh;

public interface OnCheckCanRefreshListener {
    boolean checkCanDoRefresh();
}
