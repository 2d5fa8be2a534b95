/*
 * Binds a list of VideoInfo items into rows showing a cover, title, age, play count and comment
 * count. convert looks up each row's views, fills them from the item, and subscribes two throttled
 * click streams. Tapping the row opens VideoInfoActivity with the video id. The more button opens
 * a MoreViewDialog for the item and its adapter position.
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

public class AuthorVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
  Context context;
  /**
   * These view fields hold only the most recently converted row, because each convert call
   * reassigns them.
   */
  private TextView tv_videoname;
  private TextView tv_time;
  private TextView tv_beviewed_num;
  private TextView tv_becomment_num;
  private ImageView iv_uploadimage;
  private ImageButton btn_more;
  MoreViewDialog moreViewDialog;

  public AuthorVideoAdapter(Context context, @LayoutRes int layoutResId,
      List<VideoInfo> data) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override protected void convert(final BaseViewHolder helper, final VideoInfo item) {
    iv_uploadimage = (ImageView) helper.getView(R.id.iv_uploadimage);
    tv_videoname = (TextView) helper.getView(R.id.tv_videoname);
    tv_beviewed_num = (TextView) helper.getView(R.id.tv_beviewed_num);
    tv_time = (TextView) helper.getView(R.id.tv_time);
    tv_becomment_num = (TextView) helper.getView(R.id.tv_becomment_num);
    btn_more = (ImageButton) helper.getView(R.id.btn_more);
    GlideUtil.getInstance().loadUrlImage_video(context, item.getCover_url(), iv_uploadimage,
        0);
    tv_videoname.setText(item.getTitle());
    tv_time.setText(item.getTime_before());
    // Appending an empty string turns the numeric counts into text for setText.
    tv_beviewed_num.setText(item.getPlay_sum() + "");
    tv_becomment_num.setText(item.getComment_sum() + "");
    // throttleFirst passes the first click and drops any others within one second, so a quick
    // double tap starts only one activity.
    RxView.clicks(helper.getConvertView())
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            Intent intent = new Intent(context, VideoInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
          }
        });
    RxView.clicks(btn_more).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
      @Override public void call(Void aVoid) {
        moreViewDialog =
            new MoreViewDialog(context, 8, null, item,
                helper.getAdapterPosition(), "more");
        // Passes the row's title view as the anchor, with bottom-center gravity and zero offset.
        moreViewDialog.showAtLocation((View) helper.getView(R.id.tv_videoname),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
    });
  }
}
