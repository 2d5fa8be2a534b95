/*
 * Binds a Category into a section header row of a multitype list, showing its title and, by its
 * flag, an icon, a "更 多" or "换一批" label, and a next or refresh arrow. For "newRecommend" the label
 * and the arrow are hidden, and tapping the right-hand area does nothing. For every other flag, a
 * tap there posts a ChoiceClickEvent on the default EventBus with the flag and the holder's
 * position, and subscribers decide what follows. The holder's views are filled by ButterKnife when
 * it is constructed.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.Category;
import com.selretor.phonelive.event.ChoiceClickEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class CategoryItemViewBinder extends ItemViewBinder<Category, CategoryItemViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.commonmore_recommend_live, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Category category) {
        holder.mTvRecommend.setText(category.getTitle());
        String flagVal = category.getFlagVal();

        // A switch on a String throws NullPointerException when the value is null, so every
        // Category needs a non-null flag.
        switch (flagVal) {
            case "recommendLive":
                // The two "更 多" categories use the next arrow, while the "换一批" categories at the
                // next two cases use the refresh icon.
                holder.mTvMore.setText("更 多");
                holder.mTvMore.setVisibility(View.VISIBLE);
                holder.mIvArrow.setVisibility(View.VISIBLE);
                holder.mIvRecomend.setImageResource(R.mipmap.recommend_live);
                holder.mIvArrow.setImageResource(R.mipmap.next);
                break;
            case "everyBodyLike":
                holder.mTvMore.setText("换一批");
                holder.mTvMore.setVisibility(View.VISIBLE);
                holder.mIvArrow.setVisibility(View.VISIBLE);
                holder.mIvRecomend.setImageResource(R.mipmap.all_see);
                holder.mIvArrow.setImageResource(R.mipmap.refresh);
                break;
            case "chosenRecommend":
                holder.mTvMore.setText("换一批");
                holder.mTvMore.setVisibility(View.VISIBLE);
                holder.mIvArrow.setVisibility(View.VISIBLE);
                holder.mIvRecomend.setImageResource(R.mipmap.choice_recommend);
                holder.mIvArrow.setImageResource(R.mipmap.refresh);
                break;
            case "masterRecommend":
                holder.mTvMore.setText("更 多");
                holder.mTvMore.setVisibility(View.VISIBLE);
                holder.mIvArrow.setVisibility(View.VISIBLE);
                holder.mIvRecomend.setImageResource(R.mipmap.master_iv);
                holder.mIvArrow.setImageResource(R.mipmap.next);
                break;
            case "newRecommend":
                // Hiding the label and arrow here matches the click guard below, which ignores
                // taps on this category.
                holder.mTvMore.setVisibility(View.GONE);
                holder.mIvRecomend.setImageResource(R.mipmap.new_recommend_iv);
                holder.mIvArrow.setVisibility(View.GONE);
                break;
        }

        //发送当前点击哪个类
        holder.mRlRight.setOnClickListener(v -> {
            if (!TextUtils.equals(flagVal, "newRecommend")) {
                holder.setPosts(flagVal);
            }
        });
    }

    /**
     * An inner class, so its fields are package-visible for the generated ViewBinding class to
     * assign.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_recommend)
        ImageView mIvRecomend;
        @BindView(R.id.tv_recommend)
        TextView mTvRecommend;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.rl_right)
        RelativeLayout mRlRight;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        private void setPosts(String flagVal) {
            // The position is read when the event is posted; it is RecyclerView.NO_POSITION if the
            // holder no longer stands for an item.
            EventBus.getDefault().post(new ChoiceClickEvent(flagVal, getAdapterPosition()));

        }
    }
}
