/*
 * Lists stored video downloads. Each row shows a blurred cover behind the cover image, the title,
 * duration, file size and watch progress. Edit mode, set through setEditMode, shows a checkbox
 * marked from VideoDown.getIsSelect, and mode 0 hides it.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.db.VideoDown;
import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.List;

public class DownVideoAdapter extends BaseQuickAdapter<VideoDown, BaseViewHolder> {
    /**
     * These fields hold the views of whichever row was bound last; convert looks them up again on
     * each bind, so they are valid only inside convert.
     */
    private ImageView iv_uploadimage;
    private ImageView iv_uploadimagebg;
    private ImageView checkbox_iv;
    private TextView videotitle;
    private TextView tvprogress;
    private TextView tvsize;
    private TextView tv_duration;

    /**
     * The same list the constructor received as data.
     */
    private List<VideoDown> list;
    private List<VideoDown> itemBeanList;
    private static final int MYLIVE_MODE_CHECK = 0;


    int mEditMode = MYLIVE_MODE_CHECK;

    Context context;

    public DownVideoAdapter(int layoutResId, @Nullable List<VideoDown> data, Context context) {
        super(layoutResId, data);

        this.context = context;
        this.list = data;

    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // Rebinds all rows so checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDown item) {
        iv_uploadimage = helper.getView(R.id.iv_uploadimage);
        iv_uploadimagebg = helper.getView(R.id.iv_uploadimagebg);
        checkbox_iv = helper.getView(R.id.checkbox_iv);
        videotitle = helper.getView(R.id.tv_videoname);
        tvprogress = helper.getView(R.id.tv_progress);
        tvsize = helper.getView(R.id.tv_size);
        tv_duration = helper.getView(R.id.tv_duration);

        // Both loads use the same cover URL: blurred into the background view and plain into the
        // foreground view.
        GlideUtil.getInstance().gaussianBlur(context, item.getCover_url(), iv_uploadimagebg);
        GlideUtil.getInstance().loadUrlImage_videobg(context, item.getCover_url(), iv_uploadimage, 0);
        tv_duration.setText(item.getDuration());
        if (mEditMode == MYLIVE_MODE_CHECK) {
            checkbox_iv.setVisibility(View.GONE);
        } else {
            checkbox_iv.setVisibility(View.VISIBLE);
            if (item.getIsSelect()) {
                checkbox_iv.setImageResource(R.mipmap.focus_delete);
            } else {
                checkbox_iv.setImageResource(R.mipmap.un_delete);
            }
        }
        videotitle.setText(item.getTitle());
        // A progress of 0 shows the not-watched text; any other value is shown with a percent
        // sign, so 35 becomes "已观看：35%".
        if (item.getProgress() == 0) {
            tvprogress.setText("未观看");
        } else {
            tvprogress.setText("已观看：" + item.getProgress() + "%");
        }
        tvsize.setText(item.getFilm_size());
    }


}
