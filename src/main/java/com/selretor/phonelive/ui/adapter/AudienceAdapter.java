/*
 * Shows online audience members as round avatars in a RecyclerView, decorating the first three
 * positions and members by level. loadOnCreateViewHolder inflates each item and wires a click that
 * reports the holder's current layout position to the shared listener. loadOnBindViewHolder reads
 * the bean at that position from the inherited list and sets the avatar, ring background, crown
 * and flag icon. The ViewHolder binds its views through ButterKnife in its constructor.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.bean.OnlineAudienceBean;
import com.selretor.phonelive.utils.GlideUtil;

public class AudienceAdapter extends RecyclerBaseAdapter<OnlineAudienceBean> {


    public AudienceAdapter(Context context) {
        super(context);

    }

    @Override
    protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_menber_img, null);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The listener is read at click time, so one set after the holder was created still fires.
        // getLayoutPosition gives the row's current index, not the index it was created for.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener
                        .onItemClickListener(v, viewHolder.getLayoutPosition());
            }
        });

        return viewHolder;
    }

    @Override
    protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder audienceHolder = (ViewHolder) holder;
        OnlineAudienceBean member = list.get(position);

        // With a null avatar the image view keeps whatever a recycled holder last showed.
        if (member.getAvatar() != null) {
            GlideUtil.getInstance().loadUrlImage_circle(mContext, member.getAvatar(), audienceHolder.ivAudienceHead);
        }

        // Only levels of 31 or more earn a ring and crown, and only at positions 0, 1 and 2. For
        // example, level 33 at position 1 gets the second ring and crown, while level 33 at
        // position 5 or level 20 at position 0 gets neither. Every branch sets both the background
        // and the crown, so a recycled row loses its old decoration. A level that is not a whole
        // number makes parseInt throw.
        if (Integer.parseInt(member.getLevel()) >= 31) {
            if (position == 0) {
                audienceHolder.flHead.setBackground(mContext.getResources().getDrawable(R.drawable.shape_first_circle));
                audienceHolder.ivKing.setVisibility(View.VISIBLE);
                audienceHolder.ivKing.setImageResource(R.mipmap.ic_king_first);

            } else if (position == 1) {
                audienceHolder.flHead.setBackground(mContext.getResources().getDrawable(R.drawable.shape_second_circle));
                audienceHolder.ivKing.setVisibility(View.VISIBLE);
                audienceHolder.ivKing.setImageResource(R.mipmap.ic_king_second);
            } else if (position == 2) {
                audienceHolder.flHead.setBackground(mContext.getResources().getDrawable(R.drawable.shape_third_circle));
                audienceHolder.ivKing.setVisibility(View.VISIBLE);
                audienceHolder.ivKing.setImageResource(R.mipmap.ic_king_third);
            } else {
                audienceHolder.flHead.setBackground(null);
                audienceHolder.ivKing.setVisibility(View.INVISIBLE);
            }

        } else {
            audienceHolder.flHead.setBackground(null);
            audienceHolder.ivKing.setVisibility(View.INVISIBLE);
        }




        // Levels 31 through 36 each get their own flag icon, and 37 or more share one. For
        // example, level 40 shows the last icon, and level 30 hides the flag with GONE so it takes
        // no space.
        if (Integer.parseInt(member.getLevel()) == 31){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_qi);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) == 32){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_nan);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) == 33){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_zi);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) == 34){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_bo);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) == 35){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_hou);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) == 36){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_gong);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else if (Integer.parseInt(member.getLevel()) >= 37){

            audienceHolder.ivAudienceFlag.setImageResource(R.mipmap.ic_gua_wang);
            audienceHolder.ivAudienceFlag.setVisibility(View.VISIBLE);

        }else {
            audienceHolder.ivAudienceFlag.setVisibility(View.GONE);
        }




    }

    /**
     * ButterKnife.bind fills these fields through AudienceAdapter$ViewHolder_ViewBinding, which
     * assigns them by these exact field names.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_audienceHead)
        ImageView ivAudienceHead;

        @BindView(R.id.fl_head)
        FrameLayout flHead;

        @BindView(R.id.iv_king)
        ImageView ivKing;

        @BindView(R.id.iv_audienceFlag)
        ImageView ivAudienceFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }
}
