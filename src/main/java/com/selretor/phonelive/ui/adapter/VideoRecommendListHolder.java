/*
 * Shows the comment count and a list of recommended videos inside one row of the video detail
 * list. The constructor sets up a vertical inner RecyclerView with a divider and its own adapter,
 * and refreshData fills it from the VideoInfo. When there are more than ten recommendations, only
 * the first ten show until the load-more text is tapped. That choice is kept in the holder, so the
 * list stays expanded when the same holder is bound again.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VideoInfo;

public class VideoRecommendListHolder extends BaseHolder<VideoInfo> {
    RecyclerView srlCommendvideo = (RecyclerView) itemView.findViewById(R.id.srl_commendvideo);
    TextView tvLoadmorecommend = (TextView) itemView.findViewById(R.id.tv_loadmorecommend);
    TextView tvCommentNum = (TextView) itemView.findViewById(R.id.tv_comment_num11);
    private ReCommendAdapter adapter;
    /**
     * Set when the load-more text is tapped and never reset, so it lasts for the life of this
     * holder.
     */
    private boolean seemoreRecomment = false;
    private ImageView iv_noCmt = (ImageView) itemView.findViewById(R.id.iv_noCmt);
    LinearLayoutManager layoutManager2 = new LinearLayoutManager(itemView.getContext());

    public VideoRecommendListHolder(int viewId, ViewGroup parent, int viewType) {
        super(viewId, parent, viewType);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        srlCommendvideo.setLayoutManager(layoutManager2);
        srlCommendvideo.setHasFixedSize(true);
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        srlCommendvideo.setNestedScrollingEnabled(false);
        srlCommendvideo.setItemAnimator(null);
        srlCommendvideo.setFocusable(false);
        adapter = new ReCommendAdapter(itemView.getContext(), R.layout.item_uploadvideo, null);
        DividerItemDecoration divider = new DividerItemDecoration(itemView.getContext(),
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(
                ContextCompat.getDrawable(itemView.getContext(), R.drawable.custom_divider));
        srlCommendvideo.addItemDecoration(divider);
        srlCommendvideo.setAdapter(adapter);
    }

    @Override
    public void refreshData(VideoInfo data, int position) {
        super.refreshData(data, position);
        if (data != null) {
            // The count is compared as text. Exactly "0" leaves the count label unchanged and
            // shows the no-comments image; any other string is shown as the count. getComment_sum
            // must not return null here.
            if (!data.getComment_sum().equals("0")) {
                tvCommentNum.setText(data.getComment_sum());
            }
            if (data.getComment_sum().equals("0")) {
                iv_noCmt.setVisibility(View.VISIBLE);
            } else {
                iv_noCmt.setVisibility(View.GONE);
            }

            // For example, 14 recommendations show items 0 to 9 plus the load-more text. Ten or
            // fewer, or an earlier tap, show them all with the text hidden.
            if (data.getRecommend().size() > 10 && !seemoreRecomment) {
                tvLoadmorecommend.setVisibility(View.VISIBLE);
                adapter.setNewData(data.getRecommend().subList(0, 10));
            } else {
                tvLoadmorecommend.setVisibility(View.GONE);
                adapter.setNewData(data.getRecommend());
            }
            // The listener captures the VideoInfo of this bind, so a tap expands the list that was
            // bound last.
            tvLoadmorecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seemoreRecomment = true;
                    adapter.setNewData(data.getRecommend());
                    tvLoadmorecommend.setVisibility(View.GONE);
                }
            });

        }
    }
}
