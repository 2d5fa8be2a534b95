/*
 * Lists room managers in the fan row layout, with the follow button relabelled as a cancel-manager
 * action. convert fills the avatar, name, signature, sex and level icons, and three badges. A tap
 * on the action passes the row's adapter position to the listener set by setOnCancelManagerItem. A
 * tap on the row opens AuthorCenterActivity with the user's id in the extras under "user_id".
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.ManageListBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;

public class ManageListAdapter extends BaseQuickAdapter<ManageListBean, BaseViewHolder> {
    /**
     * Stays null until setOnCancelManagerItem runs, and while it is null, taps on the action do
     * nothing.
     */
    private onCancelManagerItem onCancelManagerItem;
    public void setOnCancelManagerItem(ManageListAdapter.onCancelManagerItem onCancelManagerItem) {
        this.onCancelManagerItem = onCancelManagerItem;
    }
    public ManageListAdapter() {
        super(R.layout.adapter_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManageListBean info) {
        ImageView ivUserHead = helper.getView(R.id.avatar);
        GlideUtil.getInstance().loadUrlImage_circle(mContext, info.getAvatar(), ivUserHead);
        helper.setText(R.id.username, info.getNickname())
                .setText(R.id.tv_masterFollow,mContext.getString( R.string.cancel_manger))
                .setText(R.id.tv_content, info.getSign())
                .setImageResource(R.id.iv_sex, LiveUtils.getSexRes(info.getGender()))
                .setImageResource(R.id.iv_level, LiveUtils.getLevelRes(info.getLevel() + ""))
                .setGone(R.id.vip_iv, !TextUtils.equals("0", info.getVip_status() + "") && !TextUtils.equals("2", info.getVip_status() + ""))
                .setGone(R.id.verify_iv, !TextUtils.equals("0", info.getVerified()))
                .setGone(R.id.creation_iv, !TextUtils.equals("0",info.getIs_creation())
                );

        // The listeners are attached again on every bind and replace the previous ones, so they
        // use this row's info.
        helper.setOnClickListener(R.id.tv_masterFollow, (view) -> {
            if (onCancelManagerItem!=null){
                // The position is read at tap time, so it follows later inserts and removals, and
                // it can be RecyclerView.NO_POSITION while the layout is changing.
                onCancelManagerItem.onCancelManager(helper.getAdapterPosition());
            }});
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AuthorCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", info.getUser_id());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

    }
    /**
     * The callback receives the adapter position of the row whose cancel action was tapped.
     */
    public interface onCancelManagerItem {
        void onCancelManager(int position);
    }
}
