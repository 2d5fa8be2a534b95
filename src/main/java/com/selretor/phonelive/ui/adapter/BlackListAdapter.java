/*
 * Lists blacklisted users with an avatar, name, signature, sex and level icons, and VIP and
 * verified badges. Each row's action button reports its adapter position to an onRemoveBlackItem
 * callback so the owner can remove the entry. Tapping the row opens AuthorCenterActivity for that
 * user.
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
import com.selretor.phonelive.entity.response.bean.BlacklistBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;

public class BlackListAdapter extends BaseQuickAdapter<BlacklistBean,BaseViewHolder> {
    private onRemoveBlackItem onRemoveBlackItem;

    public void setOnRemoveBlackItem(onRemoveBlackItem onRemoveBlackItem) {
        this.onRemoveBlackItem = onRemoveBlackItem;
    }

    public BlackListAdapter() {
        super(R.layout.adapter_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlacklistBean info) {
        Context context = helper.itemView.getContext();
        ImageView ivUserHead = helper.getView(R.id.avatar);
        GlideUtil.getInstance().loadUrlImage_circle(context,info.getAvatar(),ivUserHead);

        helper.setText(R.id.username,info.getNickname())
                .setText(R.id.tv_masterFollow,mContext.getString(R.string.remove_blacklist))
                .setText(R.id.tv_content,info.getSign())
                .setImageResource(R.id.iv_sex, LiveUtils.getSexRes(info.getGender()))
                .setImageResource(R.id.iv_level,LiveUtils.getLevelRes(info.getLevel()+""))
                .setGone(R.id.vip_iv,!TextUtils.equals("0",info.getVip_status())&&!TextUtils.equals("2",info.getVip_status()))
                .setGone(R.id.verify_iv,!TextUtils.equals("0",info.getVerified()));

        helper.setOnClickListener(R.id.tv_masterFollow,view->{
            // With no callback set, tapping the button does nothing. The position is read at click
            // time, not when the row was bound.
            if (null != onRemoveBlackItem){
                onRemoveBlackItem.onRemoveBlackList(helper.getAdapterPosition());
            }
        });
        helper.itemView.setOnClickListener(v->{
            Intent intent = new Intent(mContext, AuthorCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id",info.getTo_uid());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

    }

    public interface onRemoveBlackItem{
        void onRemoveBlackList(int position);
    }
}
