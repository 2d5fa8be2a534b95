/*
 * Binds a chosen-recommend video into a card that shows a blurred cover behind a sharp cover, a
 * badge for paid videos, the play count, like count, duration and title. Tapping the card opens
 * VideoInfoActivity with the video's id. There are two bind paths. A bind with no payload fills
 * the card from the list item. A bind with a payload fills all the same views and the click target
 * from the first payload, converted to an ItemBean, while the list item itself is left unused.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ChoiceChosenRecommendItemBinder extends ItemViewBinder<ChoiceAllList.ChosenRecommend.ItemBean, ChoiceChosenRecommendItemBinder.ViewHolder> {
    
    
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the same card layout name as the "everyBodyLike" rows.
        View header = inflater.inflate(R.layout.item_choice_everybodylike, parent, false);
        ViewHolder holder = new ViewHolder(header);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChoiceAllList.ChosenRecommend.ItemBean item) {
        // The context is taken from the row's view, so this binder needs no constructor argument.
        final Context context = holder.itemView.getContext();
        GlideUtil.getInstance().gaussianBlur(context, item.getCover_url(), holder.mIvCover);
        GlideUtil.getInstance().loadUrlImage(context, item.getCover_url(), holder.mIv);
        String type = item.getType();
        // Only an exact "0" hides the badge; null or any other type value shows it.
        if (TextUtils.equals("0", type)) { //0 免费  1 付费
            holder.mIsFeeIv.setVisibility(View.GONE);
        } else {
            holder.mIsFeeIv.setVisibility(View.VISIBLE);
        }
        holder.mWatchNum.setText(item.getPlay_sum());
        holder.mLikeNum.setText(item.getZan_sum());
        holder.mLiveTime.setText(item.getDuration());
        holder.mTextDesc.setText(item.getTitle());
        // Set again on every bind, so a recycled card opens the video it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoInfoActivity.class);
                Bundle bundle = new Bundle();
                // VideoInfoActivity is given the video through the "id" key of the extras bundle.
                bundle.putString("id", item.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChoiceAllList.ChosenRecommend.ItemBean item, @NonNull List<Object> payloads) {
        Context context = holder.itemView.getContext();
        // An empty list means a plain bind, and MultiType's default three-argument method hands it
        // to the two-argument bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            // Only the first payload is used. The JSON round trip turns any payload object whose
            // field names match ItemBean into an ItemBean, and fields it lacks stay at their
            // defaults.
            String toJson = GsonUtils.getInsatance().beanToJson(payloads.get(0));
            ChoiceAllList.ChosenRecommend.ItemBean itemBean = GsonUtils.getInsatance().jsonTobean(toJson, ChoiceAllList.ChosenRecommend.ItemBean.class);
            // The covers and the click target come from the payload, the video now shown.
            GlideUtil.getInstance().gaussianBlur(context, itemBean.getCover_url(), holder.mIvCover);
            GlideUtil.getInstance().loadUrlImage(context,itemBean.getCover_url(),holder.mIv);
            String type = itemBean.getType();
            if (TextUtils.equals("0", type)) { //0 免费  1 付费
                holder.mIsFeeIv.setVisibility(View.GONE);
            } else {
                holder.mIsFeeIv.setVisibility(View.VISIBLE);
            }
            holder.mWatchNum.setText(itemBean.getPlay_sum());
            // As in the full bind, the like count comes from zan_sum.
            holder.mLikeNum.setText(itemBean.getZan_sum());
            holder.mLiveTime.setText(itemBean.getDuration());
            holder.mTextDesc.setText(itemBean.getTitle());
            // Until the next plain bind, this card opens the payload's video rather than the list
            // item's.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemBean.getId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
    
    
    /**
     * Its fields are filled by the generated ViewBinding class through ButterKnife.bind in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.is_fee_iv)
        ImageView mIsFeeIv;
        @BindView(R.id.watch_num)
        TextView mWatchNum;
        @BindView(R.id.like_num)
        TextView mLikeNum;
        @BindView(R.id.live_time)
        TextView mLiveTime;
        @BindView(R.id.text_desc)
        TextView mTextDesc;
        
        
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
