/*
 * Shows recommended creators with avatar, name, signature and a follow button. setPosts replaces
 * the list without refreshing, so rows change only after the caller notifies. Each bind reattaches
 * two tap handlers. The avatar opens AuthorCenterActivity with the creator's id under user_id. The
 * follow button reports the id and position to the listener, then flips the item's follow flag and
 * rebinds the row so its text changes at once.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The creators of the home feed's creator row: avatar, name, signature and a follow button. The
 * avatar opens the creator's page; the button goes to the follow listener and turns at once.
 */
public class MasterPostAdapter extends RecyclerView.Adapter<MasterPostAdapter.ViewHolder> {

    /**
     * Never null: setPosts turns a null argument into an empty list, so getItemCount returns 0
     * rather than throwing.
     */
    private List<ChoiceAllList.MasterRecommend.ItemBean> posts = new ArrayList<>();
    private OnFollowClickListener onFollowClickListener;

    public void setPosts(List<ChoiceAllList.MasterRecommend.ItemBean> posts) {
        this.posts = posts == null ? new ArrayList<>() : posts;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master_post, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChoiceAllList.MasterRecommend.ItemBean item = posts.get(position);
        GlideUtil.getInstance().loadUrlImage_circle(holder.itemView.getContext(), item.getAvatar(), holder.avatar, R.mipmap.default_mine);
        holder.nickname.setText(item.getNickname());
        holder.sign.setText(item.getSign());
        // The text follows the item's flag, so after a tap the rebind shows followed for true and
        // follow for false.
        holder.follow.setText(item.isIs_follow() ? R.string.followed : R.string.follow);
        holder.avatar.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), AuthorCenterActivity.class);
            intent.putExtra("user_id", item.getUser_id());
            v.getContext().startActivity(intent);
        });
        // The listener receives the state before the flip. For example, an unfollowed creator
        // reports its id, then the flag becomes true and the row is redrawn with the followed
        // text. With no listener the flag still flips.
        holder.follow.setOnClickListener(v -> {
            if (onFollowClickListener != null) {
                onFollowClickListener.onfollowClick(item.getUser_id(), holder.getAdapterPosition());
            }
            item.setIs_follow(!item.isIs_follow());
            // The position is read at tap time, so the right row is redrawn even after items have
            // moved.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public interface OnFollowClickListener {
        void onfollowClick(String uid, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView sign;
        final TextView follow;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_master_avatar);
            nickname = itemView.findViewById(R.id.tv_master_nickname);
            sign = itemView.findViewById(R.id.tv_master_sign);
            follow = itemView.findViewById(R.id.tv_master_follow);
        }
    }
}
