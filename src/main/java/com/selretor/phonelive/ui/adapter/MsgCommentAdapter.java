/*
 * Binds one row per interaction on the user's work, serving both the like list and the comment
 * list according to the flag given to the constructor. Each row shows the sender's avatar and
 * nickname and the work's cover. Tapping the avatar or the nickname opens AuthorCenterActivity for
 * the sender. Tapping the row opens VideoInfoActivity for the item's id with an extra "comment"
 * entry.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.CommentListResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.utils.GlideUtil;

public class MsgCommentAdapter extends BaseQuickAdapter<CommentListResponse, BaseViewHolder> {

    /**
     * Only the exact value "like" selects the like layout; any other value, including null, gives
     * the comment layout.
     */
    private String flag;

    public MsgCommentAdapter(String flag) {
        super(R.layout.adapter_msgcomment);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListResponse item) {
        Context context = helper.itemView.getContext();
        ImageView sendAvatar = helper.getView(R.id.avatar);
        ImageView contentCover = helper.getView(R.id.content_cover);
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getSend_avatar(), sendAvatar, 0);
        GlideUtil.getInstance().loadUrlImage(context, item.getCover_url(), contentCover, 0.4f);
        helper.setText(R.id.username, item.getSend_nickname());
        // In like mode a fixed text fills tv, content_tv shows the relative time in text_select
        // color, and tv_date is made visible. In comment mode content_tv shows the summary and
        // tv_date shows the relative time.
        if (TextUtils.equals(flag, "like")) {
            helper.setText(R.id.tv, "赞了你的作品");
            helper.setGone(R.id.tv_date, true);
            helper.setText(R.id.content_tv, item.getTime_before());
            helper.setTextColor(R.id.content_tv, context.getResources().getColor(R.color.text_select));
        } else {
            helper.setText(R.id.content_tv, item.getSummary())
                    .setText(R.id.tv_date, item.getTime_before());
        }

        // The avatar and the nickname both open the sender's page, keyed by send_uid.
        helper.setOnClickListener(R.id.avatar, v -> {
            Intent intent = new Intent(context, AuthorCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", item.getSend_uid());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        helper.setOnClickListener(R.id.username, v -> {
            Intent intent = new Intent(context, AuthorCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", item.getSend_uid());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The "comment" extra is added in both modes, next to the item's id.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoInfoActivity.class);
            Bundle b = new Bundle();
            b.putString("id", item.getId());
            b.putString("comment", "comment");
            intent.putExtras(b);
            mContext.startActivity(intent);
        });
    }
}
