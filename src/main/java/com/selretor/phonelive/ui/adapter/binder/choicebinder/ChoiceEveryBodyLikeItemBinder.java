/*
 * Renders one video entry of the "everybody like" section inside a multi-type RecyclerView list.
 * Each entry shows a blurred cover behind a plain cover, a fee badge unless the type is "0", play,
 * like and duration texts, a title, and a row click that opens VideoInfoActivity with the entry's
 * id. onCreateViewHolder inflates the row and the holder binds its views. The two-argument bind
 * fills the row from the item, while the payload bind fills it from the first payload when one is
 * given and otherwise hands off to the full bind.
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

public class ChoiceEveryBodyLikeItemBinder extends ItemViewBinder<ChoiceAllList.EveryBodyLike.ItemBean, ChoiceEveryBodyLikeItemBinder.ViewHolder> {


    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View header = inflater.inflate(R.layout.item_choice_everybodylike, parent, false);
        return new ViewHolder(header);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChoiceAllList.EveryBodyLike.ItemBean item) {
        final Context context = holder.itemView.getContext();

        // Both image views load the same cover URL, the back one through a gaussian blur and the
        // front one as is.
        GlideUtil.getInstance().gaussianBlur(context,item.getCover_url(),holder.mIvCover);
        GlideUtil.getInstance().loadUrlImage(context,item.getCover_url(),holder.mIv);

        String type = item.getType();
        // TextUtils.equals tolerates null, so a null type is not "0" and the fee badge is shown.
        if(TextUtils.equals("0",type)){
            holder.mIsFeeIv.setVisibility(View.GONE);
        }else{
            holder.mIsFeeIv.setVisibility(View.VISIBLE);
        }


        holder.mWatchNum.setText(item.getPlay_sum());
        holder.mLikeNum.setText(item.getZan_sum());
        holder.mLiveTime.setText(item.getDuration());
        holder.mTextDesc.setText(item.getTitle());


        // The listener is replaced on every bind, so a recycled row opens the entry it now shows
        // rather than one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoInfoActivity.class);
                Bundle bundle = new Bundle();
                // The entry id travels in the extras under the key "id".
                bundle.putString("id", item.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChoiceAllList.EveryBodyLike.ItemBean item, @NonNull List<Object> payloads) {
        final Context context = holder.itemView.getContext();
        // An empty payload list means a full rebind, which the superclass routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {

            // The first payload is turned into JSON and read back as an ItemBean, so any payload
            // object whose JSON field names match ItemBean works. Later payloads and the item
            // argument play no part in this branch.
            String s = GsonUtils.getInsatance().beanToJson(payloads.get(0));
            ChoiceAllList.EveryBodyLike.ItemBean itemBean = GsonUtils.getInsatance().jsonTobean(s, ChoiceAllList.EveryBodyLike.ItemBean.class);

            GlideUtil.getInstance().gaussianBlur(context,itemBean.getCover_url(),holder.mIvCover);
            GlideUtil.getInstance().loadUrlImage(context,itemBean.getCover_url(),holder.mIv);
            String type = itemBean.getType();
            if(TextUtils.equals("0",type)){
                holder.mIsFeeIv.setVisibility(View.GONE);
            }else{
                holder.mIsFeeIv.setVisibility(View.VISIBLE);
            }


            holder.mWatchNum.setText(itemBean.getPlay_sum());
            holder.mLikeNum.setText(itemBean.getZan_sum());
            holder.mLiveTime.setText(itemBean.getDuration());
            holder.mTextDesc.setText(itemBean.getTitle());

            // This click opens the id carried by the payload bean, not the one in the bound item.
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
     * The fields are package-private so the view binding class in this package can assign them.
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
            // Fills every @BindView field from itemView; the fields stay null until this call.
            ButterKnife.bind(this, itemView);

        }

    }
}
