/*
 * Binds comment-list rows onto the shared fans row layout. Each row shows the user's avatar, level
 * and gender icons, nickname, signature and badges, and tapping the row opens that user's author
 * page. The layout's follow button is hidden and the arrow is shown instead, so the row only
 * navigates.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.MyCommentResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentResponse, BaseViewHolder> {

    public MyCommentAdapter() {
        super(R.layout.adapter_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentResponse item) {
        Context context = helper.itemView.getContext();
        TextView mtvContent = helper.getView(R.id.tv_content);
        // Forces the signature onto one line, so long text is cut instead of wrapping.
        mtvContent.setSingleLine(true);
        ImageView avatar = helper.getView(R.id.avatar);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                // Passes the user under the "user_id" key, the same key the fans and rank adapters
                // use when they open this screen.
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getAvatar(), avatar, 0);
        helper.setImageResource(R.id.iv_level, LiveUtils.getLevelRes(item.getLevel()));
        helper.setImageResource(R.id.iv_sex, LiveUtils.getSexRes(item.getGender()));
        // With this library's setGone, true shows the view and false makes it GONE. The VIP icon
        // shows unless vip_status is "0" or "2". The verified and creation icons show for any
        // value other than "0", including null.
        helper.setText(R.id.username, item.getNickname())
                .setText(R.id.tv_content, item.getSign())
                .setVisible(R.id.iv_arrow, true)
                .setGone(R.id.tv_masterFollow, false)
                .setGone(R.id.vip_iv, !(TextUtils.equals("0", item.getVip_status())||TextUtils.equals("2", item.getVip_status())))
                .setGone(R.id.verify_iv, !TextUtils.equals("0", item.getVerified()))
                .setGone(R.id.creation_iv, !TextUtils.equals("0", item.getIs_creation()));

    }
}
