/*
 * Binds one row per user who followed the current user: avatar, nickname, relative time and a
 * follow-back button. Tapping the row opens AuthorCenterActivity for that sender. The button's
 * style comes from the integer is_follow, where 1 means followed. Tapping it sends masterFollow
 * for the sender's uid through an Api fetched from ApiFactory on each tap. The response's status
 * then sets both the button and is_follow, following the same flow as MasterTabAdapter's follow
 * button but with an int flag.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.FollowResponse;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

public class MsgFollowAdapter extends BaseQuickAdapter<FollowResponse, BaseViewHolder> {


    public MsgFollowAdapter() {
        super(R.layout.adapter_msgfollow);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FollowResponse item) {
        final Context context = helper.itemView.getContext();
        ImageView mAvatar = helper.getView(R.id.avatar);
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getSend_avatar(), mAvatar, 0);
        helper
                .setText(R.id.username, item.getSend_nickname())
                .setText(R.id.tv_date, item.getTime_before());

        // Only 1 counts as followed; 0 or any other value shows the blue follow style.
        if (item.getIs_follow() == 1) {
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_grey_no_20);
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.text_select));
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.already_follow));
        } else {
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.main_blue));
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_blue_no_20);
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.follow_str));
        }

        // The request carries the shared common parameters plus the sender's uid as user_id. The
        // new state comes from the returned status rather than from flipping the current one.
        helper.setOnClickListener(R.id.tv_masterFollow, v -> {
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(mContext));
            map.put("user_id", item.getSend_uid());
            ApiFactory.getApi(context).getApiServiceV2().masterFollow(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(o -> {
                        String json = GsonUtils.getInsatance().beanToJson(o);
                        boolean b = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        // When the response is not judged successful, nothing changes and no toast
                        // appears.
                        if (b) {
                            String msg = o.getMsg();
                            MasterClickItemResponse oData = o.getData();
                            int status = oData.getStatus();
                            // Status 1 stores 1 and applies the grey followed style; any other
                            // status stores 0 and the blue style. A rebind of the same item
                            // therefore draws the same button.
                            if (status == 1) {
                                item.setIs_follow(1);
                                helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_grey_no_20);
                                helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.text_select));
                                helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.already_follow));
                            } else {
                                item.setIs_follow(0);
                                helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.main_blue));
                                helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_blue_no_20);
                                helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.follow_str));
                            }
                            Toasty.info(context, msg).show();
                        }
                    }, e -> {
                        // A failure prints the stack trace, shows a fixed failure toast, and
                        // leaves is_follow as it was.
                        e.printStackTrace();
                        Toasty.info(context, "关注失败,请稍后再试！").show();
                    });
        });
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AuthorCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", item.getSend_uid());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }
}
