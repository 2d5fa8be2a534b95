/*
 * Shows one queued video upload as a list row: its cover, its title, and either a state label or
 * live progress. refreshData reads the item's numeric state. States 2 and 4 each set their own
 * label text. State 3 hides the label and, for the item whose sign matches the upload controller's
 * current sign, shows progress and records the row's position in the controller. Each refresh also
 * wires the more button to open a dialog for this upload.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.view.MoreViewDialog;
import com.selretor.videoupload.uploadmodule.VideoUpload;
import com.selretor.videoupload.uploadmodule.VideoUploadController;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WaitUploadViewHolder extends BaseHolder<VideoUpload> {

    private TextView tv_videoname;// 视频标题
    private ImageView iv_uploadimage;
    private ProgressBar pb_progress;
    private TextView tv_uploadstate;

    private TextView tv_nickname;
    private TextView tv_beviewed_num;// 被浏览
    private TextView tv_becomment_num;// 被评论
    private RelativeLayout ll_videoinfo;

    private ImageButton btn_more;
    private TextView tv_progress;
    private List<VideoUpload> list;
    Context context;
    Handler handler;

    public WaitUploadViewHolder(int viewId, ViewGroup parent, int viewType, RecyclerView.RecycledViewPool pool,
                                Context context
    ) {
        super(viewId, parent, viewType);

        this.context = context;
        handler = new Handler();

        tv_videoname = (TextView) itemView.findViewById(R.id.tv_videoname);
        iv_uploadimage = (ImageView) itemView.findViewById(R.id.iv_uploadimage);

        pb_progress = (ProgressBar) itemView.findViewById(R.id.pb_progress);

        tv_uploadstate = (TextView) itemView.findViewById(R.id.tv_uploadstate);

        ll_videoinfo = (RelativeLayout) itemView.findViewById(R.id.rl_info);

        btn_more = (ImageButton) itemView.findViewById(R.id.btn_more);

        tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);

    }

    MoreViewDialog moreViewDialog;

    @Override
    public void refreshData(VideoUpload data, int position) {
        // An empty cover URL loads the local cover path instead. getCover_url must not return null
        // here.
        if (data.getCover_url().equals("")) {
            GlideUtil.getInstance().loadUrlImage_video(context, data.getCoverpath(), iv_uploadimage, 0);
        } else {

            GlideUtil.getInstance().loadUrlImage_video(context, data.getCover_url(), iv_uploadimage, 0);
        }
        tv_videoname.setText(data.getTitle());
        // These four lines reset the row to the label-only layout, so a reused row drops the
        // progress views of its previous item.
        ll_videoinfo.setVisibility(View.GONE);
        tv_uploadstate.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.GONE);
        tv_progress.setVisibility(View.GONE);
        // Any other state value keeps the label visible with whatever text the row last had.
        if (data.getmState() == 2) {
            tv_uploadstate.setText("\u7b49\u5f85\u4e0a\u4f20");
        } else if (data.getmState() == 4) {
            tv_uploadstate.setText("\u4e0a\u4f20\u5931\u8d25");
        } else if (data.getmState() == 3) {
            // A state-3 item that is not the active upload shows neither the label nor progress.
            tv_uploadstate.setVisibility(View.GONE);
            // only the item currently being uploaded shows live progress
            if (data.getSign().equals(VideoUploadController.getInsatance().getUploadsign())) {
                VideoUploadController.getInsatance().setUploadPosition(position);
                pb_progress.setVisibility(View.VISIBLE);
                tv_progress.setVisibility(View.VISIBLE);
                Log.e("getUploadsign==", "" + VideoUploadController.getInsatance().getUploadpro());
                pb_progress.setProgress((int) VideoUploadController.getInsatance().getUploadpro());
                // Secondary progress runs 10 points ahead of the main progress, for example 42 and
                // 52. The cast to int drops any fraction from the percentage shown in the text.
                pb_progress.setSecondaryProgress(pb_progress.getProgress() + 10);
                tv_progress.setText((int) VideoUploadController.getInsatance().getUploadpro() + "%");
            }

        }
        // Clicks are throttled to the first one per second, so a quick double tap opens a single
        // dialog.
        RxView.clicks(btn_more).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                moreViewDialog = new MoreViewDialog(context, 1, data, null, -1, "more");
                moreViewDialog.showAtLocation((View) itemView.findViewById(R.id.tv_videoname),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        super.refreshData(data, position);
    }

}
