/*
 * Lists an anchor's guards on top of RecyclerBaseAdapter, which supplies the inflater, the item
 * list, the context and the click listener used here. Each row is created once with a tap handler.
 * It is then rebound with an avatar, drawn as a circle with default_mine as placeholder, and a
 * nickname.
 */
package com.selretor.phonelive.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.bean.GuardListBean;
import com.selretor.phonelive.utils.GlideUtil;

/**
 * The guards of an anchor: avatar and nickname; a tap on a row goes to the click listener.
 */
public class GuardListAdapter extends RecyclerBaseAdapter<GuardListBean> {

    public GuardListAdapter(Activity context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_guard_list, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder; getLayoutPosition is read at tap time, so a recycled row reports
        // the item it shows now.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders come from loadOnCreateViewHolder above.
        ViewHolder guardHolder = (ViewHolder) holder;
        GuardListBean guard = list.get(position);
        GlideUtil.getInstance().loadUrlImage_circle(mContext, guard.getAvatar(), guardHolder.avatar, R.mipmap.default_mine);
        guardHolder.nickname.setText(guard.getNickname());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_guard_avatar);
            nickname = itemView.findViewById(R.id.tv_guard_name);
        }
    }
}
