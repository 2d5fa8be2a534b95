/*
 * Binds follower rows that carry profile data and a follow toggle. Binding draws the button from
 * the item's is_follow flag. Tapping the button sends a follow request for that user, and on a
 * successful reply both the item flag and this row's button are updated from the returned status,
 * so later rebinds draw the state the server reported. Tapping anywhere else on the row opens the
 * user's author page.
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
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

public class MyFansAdapter extends BaseQuickAdapter<FansResponse, BaseViewHolder> {

    public MyFansAdapter() {
        super(R.layout.adapter_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansResponse item) {
        Context context = helper.itemView.getContext();
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getAvatar(), avatar, 0);
        // Badge rule: true shows the view and false hides it as GONE. The VIP icon is hidden for
        // vip_status "0" or "2"; the verified and creation icons are hidden only for "0".
        helper.setText(R.id.username, item.getNickname())
                .setText(R.id.tv_content, item.getSign())
                .setImageResource(R.id.iv_level, LiveUtils.getLevelRes(item.getLevel()))
                .setImageResource(R.id.iv_sex, LiveUtils.getSexRes(item.getGender()))
                .setGone(R.id.vip_iv, !(TextUtils.equals("0", item.getVip_status())||TextUtils.equals("2", item.getVip_status())))
                .setGone(R.id.verify_iv, !TextUtils.equals("0", item.getVerified()))
                .setGone(R.id.creation_iv, !TextUtils.equals("0", item.getIs_creation()));

        // Both branches set background, text colour and label, so a recycled row never keeps the
        // previous user's button state.
        if (item.isIs_follow()) {
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_grey_no_20);
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.text_select));
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.already_follow));
        } else {
            helper.setTextColor(R.id.tv_masterFollow, context.getResources().getColor(R.color.main_blue));
            helper.setBackgroundRes(R.id.tv_masterFollow, R.drawable.background_blue_no_20);
            helper.setText(R.id.tv_masterFollow, context.getResources().getString(R.string.follow_str));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        helper.setOnClickListener(R.id.tv_masterFollow, v -> {
            Map<String, Object> map = new HashMap<>();
            // The request body is the shared common parameters plus the target user_id. No follow
            // or unfollow flag is sent, so the new state comes only from the reply's status.
            map.putAll(ApiFactory.getCommonParameters(mContext));
            map.put("user_id", item.getUser_id());
            ApiFactory.getApi(mContext).getApiServiceV2().masterFollow(map)
                    .compose(SchedulersCompat.getInsatance().<BaseResponse<MasterClickItemResponse>>applyIoSchedulers())
                    .subscribe(masterClickItemResponseBaseResponse -> {
                        // Success is judged by serialising the whole response back to JSON and
                        // passing it to checkIsObjSuccess. If that check fails, nothing changes
                        // and no message is shown.
                        String toJson = GsonUtils.getInsatance().beanToJson(masterClickItemResponseBaseResponse);
                        boolean aBoolean = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        if (aBoolean) {
                            String msg = masterClickItemResponseBaseResponse.getMsg();
                            MasterClickItemResponse oData = masterClickItemResponseBaseResponse.getData();
                            int status = oData.getStatus();
                            // Status 1 means followed; any other value, such as 0, is treated as
                            // not followed. The item is updated along with the views so that a
                            // later rebind keeps the new state.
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
                            // Shows the server's message text whichever state resulted.
                            Toasty.info(context, msg).show();
                        }
                    }, throwable -> {
                        // Network or mapping errors only log and show a generic retry toast; the
                        // button stays as it was.
                        throwable.printStackTrace();
                        Toasty.info(MyApplication.getInstance(), "粉丝失败,请稍后重试").show();
                    });
        });
    }
}
