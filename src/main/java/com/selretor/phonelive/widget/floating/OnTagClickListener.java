/*
 * Callback that receives the FlowTagLayout, the clicked child view and its position.
 */
package com.selretor.phonelive.widget.floating;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
