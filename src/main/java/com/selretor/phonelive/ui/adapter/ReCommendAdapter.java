/*
 * Binds video cards from VideoInfo items supplied at construction, using the given layout. Each
 * bind looks up the card's views into adapter fields and fills in the cover, title and duration.
 * It then shows either published stats or an upload-state label depending on status. Finally it
 * subscribes throttled click handlers: the card opens the video detail screen, and the more button
 * opens a MoreViewDialog at the bottom of the screen.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.view.MoreViewDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ReCommendAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Every convert call rewrites these fields, so they hold the views of whichever row was bound
     * last, not of any fixed row.
     */
    private ImageView iv_uploadimage;
    private TextView tv_uploadstate;
    private TextView tv_videoname;
    private TextView tv_nickname;
    private TextView tv_beviewed_num;
    private TextView tv_becomment_num;
    private ImageButton btn_more;
    private ProgressBar pb_progress;
    private TextView tv_progress;
    private RelativeLayout ll_videoinfo;
    private TextView tv_duration;
    Context context;
    MoreViewDialog moreViewDialog;

    public ReCommendAdapter(Context context, @LayoutRes int layoutResId, List<VideoInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        iv_uploadimage = helper.getView(R.id.iv_uploadimage);
        pb_progress = helper.getView(R.id.pb_progress);
        tv_uploadstate = helper.getView(R.id.tv_uploadstate);
        ll_videoinfo = helper.getView(R.id.rl_info);
        tv_videoname = helper.getView(R.id.tv_videoname);
        tv_nickname = helper.getView(R.id.tv_nickname);
        tv_progress = helper.getView(R.id.tv_progress);
        tv_beviewed_num = helper.getView(R.id.tv_beviewed_num);
        tv_becomment_num = helper.getView(R.id.tv_becomment_num);
        btn_more = helper.getView(R.id.btn_more);
        tv_duration = helper.getView(R.id.tv_duration);
        GlideUtil.getInstance().loadUrlImage_video(context, item.getCover_url(), iv_uploadimage, 0);
        tv_videoname.setText(item.getTitle());
        tv_duration.setText(item.getDuration());
        // All optional views are hidden first, so a recycled card starts blank before the status
        // branch shows what applies.
        tv_uploadstate.setVisibility(View.GONE);
        ll_videoinfo.setVisibility(View.GONE);
        pb_progress.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
        // Status "1" shows the info panel with nickname, play count and comment count; any other
        // status shows the upload-state label instead.
        if (item.getStatus().equals("1")) {
            tv_uploadstate.setVisibility(View.GONE);
            ll_videoinfo.setVisibility(View.VISIBLE);
            tv_nickname.setText(item.getNickname());
            tv_beviewed_num.setText(item.getPlay_sum());
            tv_becomment_num.setText(item.getComment_sum());
        } else {
            tv_uploadstate.setVisibility(View.VISIBLE);
            ll_videoinfo.setVisibility(View.GONE);
        }

        // throttleFirst lets the first click through and drops any others within the next second,
        // so a double tap opens only one detail screen.
        RxView.clicks(helper.getConvertView()).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(ReCommendAdapter.this.context, VideoInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                intent.putExtras(bundle);
                ReCommendAdapter.this.context.startActivity(intent);
            }
        });
        RxView.clicks(btn_more).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //弹出其他操作
                moreViewDialog = new MoreViewDialog(context, 9, null, item, -1, "more");
                // The dialog is anchored to this row's title view and shown bottom-centre. The
                // field keeps the most recently opened dialog.
                moreViewDialog.showAtLocation((View) helper.getView(R.id.tv_videoname), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
}
