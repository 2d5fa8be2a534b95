/*
 * Fills a vertical white list of text rows from a permission item: each permission flag equal to 1
 * adds a row, a manager-list row is always added, and a final cancel row dismisses the given
 * BottomView. Rows other than cancel post a MessageEvent carrying their flag string on the default
 * EventBus.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.bean.LiveUserPopBean;
import com.tandong.bottomview.view.BottomView;

import org.greenrobot.eventbus.EventBus;

/**
 * The manager's menu of the user card: set or remove as manager, mute, kick and the manager list,
 * as far as the viewer may; a row posts its action, the last row closes the menu.
 */
public class BottomMenuView extends LinearLayout {

    public BottomMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOptionData(LiveUserPopBean.PermissionsBean.RoomManageItemBean item, BottomView bottomView) {
        // Clearing first lets the same view be refilled without stacking rows.
        removeAllViews();
        // A null item still yields the manager-list and cancel rows.
        if (item != null) {
            if (item.getSetting_manage() == 1) {
                addRow("设为管理", "setManage");
            }
            if (item.getCancel_manage() == 1) {
                addRow("取消管理", "cancelManage");
            }
            if (item.getShutup() == 1) {
                addRow("禁言", "shutUp");
            }
            if (item.getKicking() == 1) {
                addRow("踢出房间", "kick");
            }
        }
        addRow("管理员列表", "manageList");
        TextView cancel = row("取消");
        cancel.setOnClickListener(v -> bottomView.dismissBottomView());
        addView(cancel);
    }

    private void addRow(String text, String flag) {
        TextView row = row(text);
        // The menu stays open after posting; the second MessageEvent argument is always empty
        // here.
        row.setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent(flag, "")));
        addView(row);
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        // 14 dp padding on all sides, e.g. 42 px at density 3.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
