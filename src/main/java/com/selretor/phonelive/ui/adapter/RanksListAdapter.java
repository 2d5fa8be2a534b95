/*
 * Binds contribution-rank rows. Each row shows the contributed millet amount, a rank mark chosen
 * from the row's adapter position, and either the user's profile or a masked placeholder depending
 * on is_show. Tapping opens the author page for visible users and shows a toast for hidden ones.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.HeroesRankBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.Toasty;

public class RanksListAdapter extends BaseQuickAdapter<HeroesRankBean.ListBean, BaseViewHolder> {

    public RanksListAdapter () {
        super(R.layout.rank_contribution);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeroesRankBean.ListBean item) {
        Context context = helper.itemView.getContext();
        ImageView riHead = helper.getView(R.id.ri_head);
        ImageView ivHead = helper.getView(R.id.iv_head);
        ImageView ivContributionNum = helper.getView(R.id.iv_contribution_num);
        // Tabs separate the label, the millet amount and the unit.
        helper.setText(R.id.tv_contribution_guzi, "贡献\t" + item.getMillet() + "\t谷子");
        // The mark depends on the row's position in the adapter, while the text label uses the
        // item's own rank.
        int position = helper.getAdapterPosition();
        switch (position) {
            // Positions 1 and 2 get the second- and third-place frame and badge image. Every other
            // position, including 0, takes the default text label.
            case 1:
                ivHead.setBackgroundResource(R.mipmap.bg_contribution_headimg2);
                ivContributionNum.setBackgroundResource(R.mipmap.ic_contribution_second);
                helper.setVisible(R.id.iv_contribution_num, true);
                helper.setVisible(R.id.tv_contribution_num, false);
                break;
            case 2:
                ivHead.setBackgroundResource(R.mipmap.bg_contribution_headimg3);
                ivContributionNum.setBackgroundResource(R.mipmap.ic_contribution_third);
                helper.setVisible(R.id.iv_contribution_num, true);
                helper.setVisible(R.id.tv_contribution_num, false);
                break;
            default:
                ivHead.setBackgroundResource(R.color.transparent);
                ivContributionNum.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_contribution_num, true);
                // The rank is shown one-based: a rank of 3 gives "NO.4".
                helper.setText(R.id.tv_contribution_num, "NO." + (item.getRank() + 1));
                break;
        }
        String isShow = item.getIs_show();
        ImageView tvItemUlevel = helper.getView(R.id.tv_item_ulevel);
        ImageView iv_nick_masaike = helper.getView(R.id.iv_nick_masaike);
        // An is_show of "0" hides the identity: a fixed private avatar, an empty name, and a
        // mosaic image in place of the level icon. Any other value, null included, shows the real
        // profile. Each view is set in both branches so recycled rows don't keep the previous
        // user's state.
        if (TextUtils.equals("0", isShow)) {
            GlideUtil.getInstance().loadResImage(R.mipmap.private_avatar, riHead);
            helper.setText(R.id.tv_nick_name, "");
            tvItemUlevel.setVisibility(View.GONE);
            iv_nick_masaike.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_nick_name, item.getNickname());
            tvItemUlevel.setVisibility(View.VISIBLE);
            iv_nick_masaike.setVisibility(View.GONE);
            tvItemUlevel.setImageResource(LiveUtils.getLevelRes("" + item.getLevel()));
            GlideUtil.getInstance().loadUrlImage_circle(context, item.getAvatar(), riHead);
        }
        helper.setOnClickListener(R.id.ll_item_contribution, v -> {
            // isShow was captured at bind time, so the click follows the state this row was drawn
            // with.
            if (TextUtils.equals("0", isShow)) {
                Toasty.info(mContext, "该用户已隐身，您无法查看").show();
            } else {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
