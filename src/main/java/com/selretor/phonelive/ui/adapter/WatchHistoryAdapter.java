/*
 * Renders a sectioned list of watched videos: header rows show a section title and content rows
 * show a video's cover, title, play count, comment count and nickname. An edit mode set through
 * setEditMode decides whether each content row shows its checkbox image, and while editing that
 * image follows the video's own selected flag. Changing the mode rebinds every row. A row tap goes
 * to the registered OnItemClickListener with the row's position at tap time, while the "more"
 * button opens a new MoreViewDialog for that video.
 */
package com.selretor.phonelive.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.MySection;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.view.MoreViewDialog;

import java.util.List;

public class WatchHistoryAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    /**
     * The only value the mode is compared against, so any other value, such as 1, counts as
     * editing and shows the checkboxes.
     */
    private static final int MYLIVE_MODE_CHECK = 0;//非编辑模式
    private OnItemClickListener mOnItemClickListener;
    private MoreViewDialog moreViewDialog;
    /**
     * Starts in the non-edit mode, so rows first bind with their checkboxes hidden.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;

    public WatchHistoryAdapter(List<MySection> data) {
        // The first layout is inflated for content rows bound in convert, the second for header
        // rows bound in convertHead.
        super(R.layout.watch_history_item_content, R.layout.watch_history_item_header, data);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        final VideoInfo videoInfo = item.t;

//      设置直播封面
        ImageView mHistoryIv = helper.getView(R.id.history_iv);
        GlideUtil.getInstance().loadUrlImage(mContext, videoInfo.getCover_url(), mHistoryIv, 0.4f);

        helper.setText(R.id.title, videoInfo.getTitle())
                .setText(R.id.watch, videoInfo.getPlay_sum())
                .setText(R.id.comment, videoInfo.getComment_sum())
                .setText(R.id.nickname, videoInfo.getNickname());

        //      根据编辑状态显示各控件
        if (mEditMode == MYLIVE_MODE_CHECK) {
            // With the library's setGone, false makes the view GONE and true makes it VISIBLE, so
            // the checkbox takes no space outside edit mode.
            helper.setGone(R.id.checkbox_iv, false);
        } else {
            helper.setGone(R.id.checkbox_iv, true);
            // Selection lives in the VideoInfo itself, so a change to isSelect only appears after
            // this row is rebound.
            if (videoInfo.isSelect()) {
                helper.setImageResource(R.id.checkbox_iv, R.mipmap.focus_delete);
            } else {
                helper.setImageResource(R.id.checkbox_iv, R.mipmap.un_delete);
            }
        }

        // Set again on every bind because holders are recycled; the position is read at click
        // time, so rows shifted since binding still report where they are now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.t != null) {
                    // The position is the adapter position, which counts header rows as well as
                    // video rows.
                    mOnItemClickListener.onItemClickListener(helper.getAdapterPosition(), item.t);
                }
            }
        });
        final ImageView mCheckBoxIv = helper.getView(R.id.checkbox_iv);
        helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap with the video and its current position; the
                // field keeps only the most recent one.
                moreViewDialog = new MoreViewDialog(mContext, 7, null, videoInfo, helper.getAdapterPosition(), "more");
                moreViewDialog.showAtLocation(mCheckBoxIv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // A full rebind is what makes every visible row re-run the checkbox branch in convert for
        // the new mode.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClickListener(int posiztion, VideoInfo videoInfo);
    }

}
