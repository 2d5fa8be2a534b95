/*
 * Callback that receives the layout and a list of Integer positions, one per selected item.
 */
package com.selretor.phonelive.widget.floating;

import java.util.List;

/**
 * TagLayout条目选中事件监听器
 */
public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectList);

}
