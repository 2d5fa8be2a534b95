/*
 * Lists videos in titled sections: header rows show the section title, and content rows show a
 * video's cover, title, counts and nickname. Edit mode, set through setEditMode, switches each
 * row's checkbox between hidden and a selected or unselected mark taken from VideoInfo.isSelect.
 * Row taps go to the registered listener, and the more button opens a MoreViewDialog for that
 * video.
 */
package com.selretor.phonelive.ui.adapter;

import android.view.Gravity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.MySection;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.view.MoreViewDialog;

import java.util.List;

public class CollectAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    private MoreViewDialog moreViewDialog;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The edit mode value that hides the checkbox; any other value shows it.
     */
    private static final int MYLIVE_MODE_CHECK = 0;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CollectAdapter(List<MySection> data) {
        super(R.layout.watch_history_item_content, R.layout.watch_history_item_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    private int mEditMode = MYLIVE_MODE_CHECK;


    @Override
    protected void convert(BaseViewHolder helper, final MySection item) {
        final VideoInfo videoInfo = item.t;
        ImageView mHistoryIv = helper.getView(R.id.history_iv);
        GlideUtil.getInstance().loadUrlImage(mContext, videoInfo.getCover_url(), mHistoryIv, (float) 0.4);
        helper.setText(R.id.title, videoInfo.getTitle())
                .setText(R.id.watch, videoInfo.getPlay_sum())
                .setText(R.id.comment, videoInfo.getComment_sum())
                .setText(R.id.nickname, videoInfo.getNickname());

        if (mEditMode == MYLIVE_MODE_CHECK) {
            // setGone with false hides the checkbox as GONE, so it takes no space.
            helper.setGone(R.id.checkbox_iv, false);
        } else {
            helper.setGone(R.id.checkbox_iv, true);
            if (videoInfo.isSelect()) {
                helper.setImageResource(R.id.checkbox_iv, R.mipmap.focus_delete);
            } else {
                helper.setImageResource(R.id.checkbox_iv, R.mipmap.un_delete);
            }
        }
        helper.itemView.setOnClickListener(view -> {
            // Rows without a video are skipped, and setOnItemClickListener must have been called
            // before any row is tapped.
            if (item.t != null) {
                mOnItemClickListener.onItemClickListener(helper.getAdapterPosition(), item.t);
            }

        });

        final ImageView mCheckBoxIv = helper.getView(R.id.checkbox_iv);
        helper.setOnClickListener(R.id.iv_more, view -> {
            // Each tap builds a new dialog, reading the row position at tap time, and shows it at
            // the bottom centre of the window through the checkbox view.
            moreViewDialog = new MoreViewDialog(mContext, 7, null, videoInfo, helper.getAdapterPosition(), "more");
            moreViewDialog.showAtLocation(mCheckBoxIv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // Rebinds all rows so every checkbox follows the new mode.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, VideoInfo videoInfo);
    }
}
