/*
 * Binds the notification list with two row kinds chosen by each item's type: 1 is a time separator
 * and 2 is a notification. Both kinds put the item's content text into their own layout. Only
 * notification rows respond to taps, handing the item's url to JsToJumpUtil.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.entity.response.NotifyResponse;

import java.util.List;

public class MsgNotifyAdapter extends BaseMultiItemQuickAdapter<NotifyResponse, BaseViewHolder> {

    public MsgNotifyAdapter(List<NotifyResponse> data) {
        super(data);
        // These type numbers must match the item types that NotifyResponse reports, and convert
        // switches on the same two values.
        addItemType(1, R.layout.msg_notify_time_item);
        addItemType(2, R.layout.msg_notify_content_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NotifyResponse item) {
        final Context context = helper.itemView.getContext();
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.msg_time, item.getContent());
                break;
            case 2:
                helper.setText(R.id.tv_content, item.getContent());
                // The url is passed to JsToJumpUtil.JsTo together with the row's context.
                helper.itemView.setOnClickListener(v -> {
                    JsToJumpUtil.JsTo(item.getUrl(), context, "", false);
                });
                break;
        }
    }
}
