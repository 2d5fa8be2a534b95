/*
 * Binds one video row: refreshData loads the cover and title, then picks one of two layouts from
 * the status field. Status "1" shows the info row with nickname, play count and comment count; any
 * other status shows a status-description text instead. It also wires two click handlers that
 * capture the bound VideoInfo and position. Tapping the row opens VideoInfoActivity with the video
 * id, and tapping the more button shows a MoreViewDialog anchored on the title view. Views are
 * looked up once in the constructor and reused on every bind.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.view.MoreViewDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class  FormServerViewHolder extends BaseHolder<VideoInfo> {
    // 发布成功后的item
    private RelativeLayout ll_videoinfo;
    // 封面
    private ImageView iv_uploadimage;
    // 视频名称
    private TextView tv_videoname,tv_nickname,tv_progress,tv_beviewed_num,tv_becomment_num;
    private ImageButton btn_more;
    // 上传进度条
    private ProgressBar pb_progress;
    // 进度条状态
    private TextView tv_uploadstate;
    /**
     * Supplied by the constructor and used for Glide loads, for starting VideoInfoActivity and for
     * building the dialog.
     */
    Context context;
    private List<VideoInfo> list;
    /**
     * Replaced with a new dialog each time the more button is tapped.
     */
    MoreViewDialog moreViewDialog;

    /**
     * 构造函数
     *
     * @param itemViewType
     * @param parent
     * @param layoutId
     */
    public FormServerViewHolder(int itemViewType, ViewGroup parent, int layoutId, RecyclerView.RecycledViewPool pool,Context context) {
        // The layoutId passed here decides which views the lookups below can find; an id missing
        // from that layout leaves its field null.
        super(itemViewType, parent, layoutId);
        this.context=context;
        iv_uploadimage=itemView.findViewById(R.id.iv_uploadimage);
        pb_progress=itemView.findViewById(R.id.pb_progress);
        tv_uploadstate=itemView.findViewById(R.id.tv_uploadstate);
        // The info container has the id rl_info, but it is held in ll_videoinfo.
        ll_videoinfo=itemView.findViewById(R.id.rl_info);
        tv_videoname=itemView.findViewById(R.id.tv_videoname);
        tv_nickname=itemView.findViewById(R.id.tv_nickname);
        tv_progress=itemView.findViewById(R.id.tv_progress);
        tv_beviewed_num=itemView.findViewById(R.id.tv_beviewed_num);
        tv_becomment_num=itemView.findViewById(R.id.tv_becomment_num);
        btn_more=itemView.findViewById(R.id.btn_more);
    }

    @Override
    public void refreshData(final VideoInfo data, final int position) {

        GlideUtil.getInstance().loadUrlImage_video(context,data.getCover_url(),iv_uploadimage,0);
        tv_videoname.setText(data.getTitle());
        // Every status-dependent view is hidden first, so a recycled holder does not keep the
        // visibility left by its previous item. The progress bar and progress text stay hidden in
        // both branches below.
        tv_uploadstate.setVisibility(View.GONE);
        ll_videoinfo.setVisibility(View.GONE);
        pb_progress.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
        // Exactly "1" shows the info row with nickname and counts; any other value hides that row
        // and shows the status description text instead.
        if(data.getStatus().equals("1")){
            tv_uploadstate.setVisibility(View.GONE);
            ll_videoinfo.setVisibility(View.VISIBLE);
            tv_nickname.setText(data.getNickname());
            tv_beviewed_num.setText(data.getPlay_sum());
            tv_becomment_num.setText(data.getComment_sum());
        }else{
            tv_uploadstate.setVisibility(View.VISIBLE);
            ll_videoinfo.setVisibility(View.GONE);
            tv_uploadstate.setText(data.getStatus_desc());
        }

        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap opens the detail screen once.
        RxView.clicks(itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent=new Intent(context, VideoInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the video id under the key "id".
                        bundle.putString("id", data.getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
        RxView.clicks(btn_more)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A fresh dialog is built on each tap from the item and position captured
                        // when this row was bound.
                        moreViewDialog=new MoreViewDialog(context,1,null,data,position,"more");
                        // The dialog is anchored on the title view and placed at the bottom,
                        // centered horizontally, with no offset.
                        moreViewDialog.showAtLocation((View) itemView.findViewById(R.id.tv_videoname), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                    }
                });


        super.refreshData(data, position);
    }
}
