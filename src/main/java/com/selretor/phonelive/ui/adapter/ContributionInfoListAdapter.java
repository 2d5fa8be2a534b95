/*
 * Binds contribution ranking rows: avatar, nickname, level icon and contribution amount, plus a
 * rank badge. A user whose is_show is "0" is shown anonymously, with a placeholder avatar and a
 * mosaic over the name, and tapping the row shows a notice instead of opening AuthorCenterActivity
 * with the user's id. Adapter positions 1 and 2 get second- and third-place images, and every
 * other position shows a text rank.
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
import com.selretor.phonelive.entity.response.BeanRankResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.Toasty;

public class ContributionInfoListAdapter extends BaseQuickAdapter<BeanRankResponse.ListBean, BaseViewHolder> {
    public ContributionInfoListAdapter() {
        super(R.layout.rank_contribution);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanRankResponse.ListBean item) {
        Context context = helper.itemView.getContext();
        ImageView mIvHead = helper.getView(R.id.iv_head);
        ImageView mIvContributionNum = helper.getView(R.id.iv_contribution_num);
        // Read once here and captured by the click handler below, so taps follow the value bound
        // with the row.
        String isShow = item.getIs_show(); //0 为隐身

        helper.setText(R.id.tv_contribution_guzi, "贡献\t" + item.getMillet() + "\t谷子");

        ImageView mIvHeadUlevel = helper.getView(R.id.tv_item_ulevel);
        ImageView mRiHead = helper.getView(R.id.ri_head);


        // Any value other than "0", including null, counts as visible.
        if (!TextUtils.equals("0", isShow)) {
            helper.setText(R.id.tv_nick_name, item.getNickname())
                    .setGone(R.id.iv_nick_masaike, false)
                    .setGone(R.id.tv_item_ulevel, true);
            mIvHeadUlevel.setImageResource(LiveUtils.getLevelRes(item.getLevel()));
            GlideUtil.getInstance().loadUrlImage_circle(mContext, item.getAvatar(), mRiHead);
        } else {
            GlideUtil.getInstance().loadResImage(R.mipmap.private_avatar, mRiHead);
            helper.setText(R.id.tv_nick_name, "")
                    .setGone(R.id.iv_nick_masaike, true)
                    .setGone(R.id.tv_item_ulevel, false);
        }

        int position = helper.getAdapterPosition();
        // The adapter position, not item.getRank(), picks the badge, so position 0 falls to the
        // default branch.
        switch (position) {
            case 1: {
                mIvHead.setBackgroundResource(R.mipmap.bg_contribution_headimg2);
                mIvContributionNum.setBackgroundResource(R.mipmap.ic_contribution_second);
                helper.setVisible(R.id.iv_contribution_num, true);
                helper.setVisible(R.id.tv_contribution_num, false);
                break;
            }
            case 2: {
                mIvHead.setBackgroundResource(R.mipmap.bg_contribution_headimg3);
                mIvContributionNum.setBackgroundResource(R.mipmap.ic_contribution_third);
                helper.setVisible(R.id.iv_contribution_num, true);
                helper.setVisible(R.id.tv_contribution_num, false);
                break;
            }
            default: {
                // Clears the head background and the badge that a recycled holder may carry from
                // position 1 or 2.
                mIvHead.setBackgroundResource(R.color.transparent);
                helper.setVisible(R.id.iv_contribution_num, false);
                helper.setVisible(R.id.tv_contribution_num, true);
                // The shown rank is the rank plus one, so a rank of 4 shows "NO.5".
                helper.setText(R.id.tv_contribution_num, "NO." + (item.getRank() + 1));
                break;
            }
        }

        helper.setOnClickListener(R.id.ll_item_contribution, v -> {
            if (TextUtils.equals("0", isShow)) {
                Toasty.info(context, "该用户已隐身，您无法查看").show();
            } else {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                // AuthorCenterActivity receives the user id under the "user_id" key.
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
