/*
 * Binds the fixed message home list, where each row's role comes from its adapter position rather
 * than from the item. Position 0 is the customer-service chat; positions 1 to 4 open the like,
 * comment, follow and notification message screens, and drawableId supplies icons in the same
 * order. The service row's unread badge is read from the Sobot SDK and kept in the static
 * tv_follow_num, so unReadNums can refresh it later from outside a bind. The other rows show the
 * item's own unread count.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.MessageResponse;
import com.selretor.phonelive.ui.activity.MsgCommentActivity;
import com.selretor.phonelive.ui.activity.MsgFollowActivity;
import com.selretor.phonelive.ui.activity.MsgLikeActivity;
import com.selretor.phonelive.ui.activity.MsgNotifyActivity;
import com.selretor.phonelive.utils.Util;
import com.sobot.chat.SobotApi;

public class MessageHomeAdapter extends BaseQuickAdapter<MessageResponse, BaseViewHolder> {

    /**
     * Badge view of the position-0 row from its latest bind. Because it is static, every instance
     * shares it, and unReadNums writes to whichever view was stored last.
     */
    public  static TextView tv_follow_num;
    /**
     * Set to true once the service row binds; nothing here sets it back.
     */
    public  boolean isFlag;
    /**
     * Icons indexed by adapter position, so their order must match the position order used in
     * convert and in the click handler.
     */
    private int[] drawableId = {R.mipmap.custom_service, R.mipmap.news_icon_like, R.mipmap.news_icon_comment,
            R.mipmap.news_icon_follow, R.mipmap.news_icon_notice};

    public MessageHomeAdapter() {
        super(R.layout.msg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageResponse item) {
        ImageView msg_icon = helper.getView(R.id.msg_icon);
        // The position is captured here and drives every choice below, including the screen the
        // click listener opens.
        final int position = helper.getAdapterPosition();
        msg_icon.setImageResource(drawableId[position]);
        if (position == 0) {
            isFlag = true;
            helper.setText(R.id.tv_follow_content,
                    TextUtils.isEmpty(item.getSummary()) ? "点击咨询在咕谷中碰到的任何问题" : item.getSummary())
                    .setText(R.id.tv_follow, item.getTitle());
            tv_follow_num = helper.getView(R.id.tv_follow_num);
            // The service row's count comes from SobotApi for the current user id, not from the
            // item.
            int unreadMsg = SobotApi.getUnreadMsg(helper.itemView.getContext(), MyApplication.getInstance().getUserId_2());
            unReadNums(unreadMsg);
        } else {
            switch (position) {
                case 1:
                    helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "点赞我的消息" : item.getSummary());
                    break;
                case 2:
                    helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "评论我的消息" : item.getSummary());
                    break;
                case 3:
                    helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "关注我的消息" : item.getSummary());
                    break;
                case 4:
                    helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "最近一条系统通知内容" : item.getSummary());
                    break;
            }
            // Shows item.getUnread() as text and hides the badge unless it is above zero; for
            // example 3 shows "3", and 0 hides it.
            helper.setText(R.id.tv_follow_num, item.getUnread() + "").setText(R.id.tv_follow, item.getTitle());

            int unread = item.getUnread();
            if (unread > 0) {
                helper.setGone(R.id.tv_follow_num, true);
            } else {
                helper.setGone(R.id.tv_follow_num, false);
            }
        }
        // Each position has its own placeholder, used whenever the item's summary is null or
        // empty.
        switch (position) {
            case 0:
                helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "点击咨询在咕谷中碰到的任何问题" : item.getSummary());
                break;
            case 1:
                helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "点赞我的消息" : item.getSummary());
                break;
            case 2:
                helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "评论我的消息" : item.getSummary());
                break;
            case 3:
                helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "关注我的消息" : item.getSummary());
                break;
            case 4:
                helper.setText(R.id.tv_follow_content, TextUtils.isEmpty(item.getSummary()) ? "最近一条系统通知内容" : item.getSummary());
                break;
        }

        // Position 0 starts the Sobot chat with user info built by Util.upLoadInfo2Sobot;
        // positions 1 to 4 start the matching message activity.
        helper.itemView.setOnClickListener( view -> {
            if (position == 0) {
                SobotApi.startSobotChat(mContext, Util.upLoadInfo2Sobot(mContext));
            } else {
                Intent intent = null;
                switch (position) {
                    case 1:
                        intent = new Intent(mContext, MsgLikeActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, MsgCommentActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mContext, MsgFollowActivity.class);
                        break;
                    case 4:
                        intent = new Intent(mContext, MsgNotifyActivity.class);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the count on the stored badge when it is positive, and otherwise clears the text and
     * hides the badge. tv_follow_num must already be set by a bind of position 0.
     */
    public void unReadNums(int unreadMsg) {
            if (unreadMsg > 0) {
                tv_follow_num.setText(unreadMsg+"");
                tv_follow_num.setVisibility(View.VISIBLE);
            }else{
                tv_follow_num.setText("");
                tv_follow_num.setVisibility(View.GONE);
            }
    }

}
