/*
 * Binds one row per recommended author: circular avatar, verified badge, nickname, signature, a
 * follow button, and previews of up to two of the author's videos taken from the first two entries
 * of the item list. Tapping a cover opens VideoInfoActivity with that video's id. Tapping the
 * avatar opens AuthorCenterActivity with the author's user_id. Tapping the follow button sends
 * masterFollow through the Api given to the constructor. The button's look comes from is_follow
 * when the row binds, and from the server's status when the request returns; is_follow is updated
 * at that point so a later rebind draws the same state.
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
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.entity.response.MasterTabResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterTabAdapter extends BaseQuickAdapter<MasterTabResponse, BaseViewHolder> {
    /**
     * Used only by the follow button's request; supplied by the caller rather than built here.
     */
    private Api api;

    public MasterTabAdapter(Api api) {
        super(R.layout.fragment_tab_master_item);
        this.api = api;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MasterTabResponse item) {
        final Context context = helper.itemView.getContext();
        final ImageView avatar = helper.getView(R.id.user_avatar);
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getAvatar(), avatar, 0);
        // A verified value of exactly "0" hides the badge. Any other value, including null, shows
        // it, because setGone's boolean means visible when true.
        if (TextUtils.equals("0", item.getVerified())) {
            helper.setGone(R.id.user_vip_state, false);
        } else {
            helper.setGone(R.id.user_vip_state, true);
        }
        // A null or empty signature is replaced by a fixed placeholder text.
        helper.setText(R.id.username, item.getNickname())
                .setText(R.id.profession, TextUtils.isEmpty(item.getSign()) ? "这个家伙太懒了，什么也没留下。" : item.getSign());

        // Followed authors get the grey background, text_select color and already_follow text;
        // others get the blue background, main_blue color and follow_str. The follow response
        // handler below applies the same two styles.
        if (item.isIs_follow()) {
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_grey_no_20);
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.text_select));
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.already_follow));
        } else {
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.main_blue));
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_blue_no_20);
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.follow_str));
        }
        final ImageView leftCover = helper.getView(R.id.iv_cover_left);
        final ImageView rightCover = helper.getView(R.id.iv_cover_right);
        // Only the first two entries feed the previews; a null or empty list hides both preview
        // blocks.
        final List<MasterTabResponse.ItemBean> itemItem = item.getItem();
        if (null != itemItem && itemItem.size() > 0) {
            int size = itemItem.size();
            final MasterTabResponse.ItemBean itemBeanLeft = itemItem.get(0);
            if (null != itemBeanLeft) {
                helper.setText(R.id.watch_num_left, itemBeanLeft.getPlay_sum())
                        .setText(R.id.like_num_left, itemBeanLeft.getZan_sum())
                        .setText(R.id.live_time_left, itemBeanLeft.getDuration())
                        .setText(R.id.text_desc_left, itemBeanLeft.getTitle())
                        .setGone(R.id.cons_left, true);
                GlideUtil.getInstance().loadUrlImage(context, itemBeanLeft.getCover_url(), leftCover, 0);
                // Type "0" hides the left fee icon; any other type, including null, shows it.
                if (TextUtils.equals("0", itemBeanLeft.getType())) {
                    helper.setGone(R.id.is_fee_iv_left, false);
                } else {
                    helper.setGone(R.id.is_fee_iv_left, true);
                }
                // The listener captures this row's bean, so it is attached again on every bind and
                // always opens the video currently shown.
                leftCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", itemBeanLeft.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            // With exactly one video the right block is hidden; for example a list of size 1 fills
            // only the left preview.
            if (size > 1) {
                final MasterTabResponse.ItemBean itemBeanRight = itemItem.get(1);
                if (null != itemBeanRight) {
                    helper.setText(R.id.watch_num_right, itemBeanRight.getPlay_sum())
                            .setText(R.id.like_num_right, itemBeanRight.getZan_sum())
                            .setText(R.id.live_time_right, itemBeanRight.getDuration())
                            .setText(R.id.text_desc_right, itemBeanRight.getTitle())
                            .setGone(R.id.cons_right, true);
                    GlideUtil.getInstance().loadUrlImage(context, itemBeanRight.getCover_url(), rightCover, 0);
                    if (TextUtils.equals("0", itemBeanRight.getType())) {
                        helper.setGone(R.id.is_fee_iv_right, false);
                    } else {
                        helper.setGone(R.id.is_fee_iv_right, true);
                    }
                    rightCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", itemBeanRight.getId());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                helper.setGone(R.id.cons_right, false);
            }

        } else {
            helper.setGone(R.id.cons_left, false)
                    .setGone(R.id.cons_right, false);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The request carries the shared common parameters plus this author's user_id. The new
        // state is taken from the response's status instead of being toggled locally.
        helper.setOnClickListener(R.id.tv_masterFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(context));
                map.put("user_id", item.getUser_id());
                api.masterFollow(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(o -> {
                            String json = GsonUtils.getInsatance().beanToJson(o);
                            // Only a response that GsonUtils reports as successful changes
                            // anything. Otherwise the button and is_follow stay as they were and
                            // no toast appears.
                            boolean b = GsonUtils.getInsatance().checkIsObjSuccess(json);
                            if (b) {
                                String msg = o.getMsg();
                                MasterClickItemResponse oData = o.getData();
                                int status = oData.getStatus();
                                // Status 1 means followed and any other status means not followed.
                                // is_follow is written alongside the button so a rebind of the
                                // same item matches it.
                                if (status == 1) {
                                    item.setIs_follow(true);
                                    helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_grey_no_20);
                                    helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.text_select));
                                    helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.already_follow));
                                } else {
                                    item.setIs_follow(false);
                                    helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.main_blue));
                                    helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_blue_no_20);
                                    helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.follow_str));
                                }
                                Toasty.info(context, msg).show();
                            }
                        }, e -> {
                            // A failed request prints the stack trace, leaves is_follow and the
                            // button untouched, and shows a fixed failure toast.
                            e.printStackTrace();
                            Toasty.info(context, "关注失败").show();
                        });
            }
        });
    }
}
