/*
 * One-method predicate that reports, for a given int position, whether that position counts as
 * selected.
 */
package com.selretor.phonelive.widget.floating;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);

}
