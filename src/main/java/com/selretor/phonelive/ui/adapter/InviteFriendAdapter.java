/*
 * Fills the fan-list row layout for each invite record. It shows the invited user's circular
 * avatar, nickname and signature, plus the record's create time in the date view, and hides the
 * follow view.
 */
package com.selretor.phonelive.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.InviteFriendListResponse;
import com.selretor.phonelive.utils.GlideUtil;

public class InviteFriendAdapter extends BaseQuickAdapter<InviteFriendListResponse, BaseViewHolder> {

    public InviteFriendAdapter() {
        super(R.layout.adapter_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendListResponse item) {
        InviteFriendListResponse.UserBean user = item.getUser();
        // When the record has no user object, no view in the row is touched.
        if (null!=user){
            ImageView avatar = helper.getView(R.id.avatar);
            GlideUtil.getInstance().loadUrlImage_circle(mContext,user.getAvatar(),avatar);
            // setGone with false hides the follow view, because BaseQuickAdapter's flag means
            // visible; the date view is switched on explicitly.
            helper.setText(R.id.username, user.getNickname())
                    .setText(R.id.tv_content, user.getSign())
                    .setText(R.id.tv_date,item.getCreate_time())
                    .setVisible(R.id.tv_date,true)
                    .setGone(R.id.tv_masterFollow,false);
        }
    }
}
