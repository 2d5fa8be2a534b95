/*
 * Binds a notice list that mixes two item types. Type 1 rows show a date header; type 2 rows show
 * a notice summary, time, click-through link and optional cover image. For a type 2 row the
 * adapter walks the item's nested bean list and writes each bean into the same row views, so what
 * stays on screen is the last bean handled.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.entity.response.RecentlyNoticeDetailResponse;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.widget.ExpandableTextView;
import com.selretor.phonelive.widget.FullPhotoView;

import java.util.List;

public class RecentlyDetailAdapter extends BaseMultiItemQuickAdapter<RecentlyNoticeDetailResponse, BaseViewHolder> {

    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public RecentlyDetailAdapter(List<RecentlyNoticeDetailResponse> data) {
        super(data);
        // The item's type value selects the layout: 1 for the date header, 2 for the notice card.
        addItemType(1, R.layout.recentity_time);
        addItemType(2, R.layout.adapter_recentlynotice);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentlyNoticeDetailResponse item) {
        Context context = helper.itemView.getContext();
        int width = DimensUtil.getInsatance().getwidthPixels(mContext);
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.recentity_time, item.getDate());
                break;
            case 2:
                ExpandableTextView mExpandTv = helper.getView(R.id.expand_tv);
                FullPhotoView mCoverIv = helper.getView(R.id.cover_iv);
                TextView view = helper.getView(R.id.create_date_tv);
                List<RecentlyNoticeDetailResponse.ItemBean> itemBeans = item.getItem();
                // Each pass overwrites the same views and click listener, so with several beans
                // only the last one handled stays visible.
                for (RecentlyNoticeDetailResponse.ItemBean items : itemBeans) {
                    mExpandTv.setText(items.getSummary());
                    helper.setText(R.id.create_date_tv, items.getCreate_time());
                    helper.setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JsToJumpUtil.JsTo(items.getUrl(), mContext, "", false);
                        }
                    });
                    // An empty or null cover_ratio hides the cover, and the break leaves the for
                    // loop, so beans after it are not bound.
                    if (TextUtils.isEmpty(items.getCover_ratio())) {
                        helper.setGone(R.id.cover_iv, false);
                        break;
                    }
                    helper.setGone(R.id.cover_iv, true);
                    // A ratio that is not a number makes parseFloat throw NumberFormatException.
                    float cover_ratio = Float.parseFloat(items.getCover_ratio());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCoverIv.getLayoutParams();
                    int widthPixels = DimensUtil.getInsatance().getwidthPixels(mContext);
                    // Wide covers (absolute ratio above 1) span the parent, since -1 is
                    // MATCH_PARENT, with a height of half the screen width plus 20 and a top
                    // margin of 10. Other covers take half the screen width, with a height of that
                    // half plus 50. On a 1080-pixel screen this gives full width by 560 high, or
                    // 540 by 590.
                    if (Math.abs(cover_ratio) > 1F) {
                        int i = widthPixels - 50;
                        layoutParams.width = -1;
                        layoutParams.height = width / 2+20;
                        layoutParams.setMargins(0, 10, 0, 0);
                        mCoverIv.setLayoutParams(layoutParams);

                    } else {
                        layoutParams.width = widthPixels / 2;
                        layoutParams.height = widthPixels / 2 + 50;
                        mCoverIv.setLayoutParams(layoutParams);
                    }
                    GlideUtil.getInstance().loadUrlImage(context, items.getCover(), mCoverIv, 0.4f);
                    mCoverIv.setCustomView(R.layout.popup_custom, R.id.popup_custom_iv, null, 0);
                }
                break;
        }
    }

    public interface OnClick {
        void onClick(String url, int postion);
    }
}
