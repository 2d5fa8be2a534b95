/*
 * Binds the views of the mine screen's layout to fields of a Main_MineFragment, and later clears
 * them. The constructor looks up each id under the given source view and stores the result on the
 * target, cast to that field's widget type. unbind then sets the same fields back to null. The
 * binding holds the target between these two calls, so unbind is valid exactly once after
 * construction; a second call throws. ButterKnife's required-view lookups throw when an id is
 * missing, so every id listed here must exist in the inflated layout.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class Main_MineFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * cleared, and unbind uses that to reject a repeat call.
     */
    private Main_MineFragment target;

    /**
     * Must run on the UI thread because it reads the view hierarchy. source is the root view that
     * every id below is searched under.
     */
    @UiThread
    public Main_MineFragment_ViewBinding(Main_MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view. If the view is absent or has a
        // different class, binding fails here, using the quoted field description in the error,
        // rather than failing later at first use.
        target.mConHeader = Utils.findRequiredViewAsType(source, R.id.cons_header, "field 'mConHeader'", ConstraintLayout.class);
        target.mLlFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
        target.mLlFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'mLlFocus'", LinearLayout.class);
        target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'mLlCollect'", LinearLayout.class);
        target.mLlGuzi = Utils.findRequiredViewAsType(source, R.id.ll_guzi, "field 'mLlGuzi'", LinearLayout.class);
        target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
        target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'mTvFocus'", TextView.class);
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
        target.mBuguNumber = Utils.findRequiredViewAsType(source, R.id.bugu_number, "field 'mBuguNumber'", TextView.class);
        target.mTvGuzi = Utils.findRequiredViewAsType(source, R.id.tv_guzi, "field 'mTvGuzi'", TextView.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleimg, "field 'mCircleImageView'", ImageView.class);
        target.mUsernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'mUsernameTv'", TextView.class);
        target.mVipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'mVipIv'", ImageView.class);
        target.mVerify = Utils.findRequiredViewAsType(source, R.id.verify_iv, "field 'mVerify'", ImageView.class);
        target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender_mine, "field 'mGenderTv'", TextView.class);
        target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.mine_age_tv, "field 'mAgeTv'", TextView.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.mine_city_tv, "field 'mCityTv'", TextView.class);
        // These rows are declared as RelativeLayout, so the views at these ids in the layout must
        // be RelativeLayout or a subclass, or binding fails.
        target.mContribution = Utils.findRequiredViewAsType(source, R.id.rv_millet_contribution_list, "field 'mContribution'", RelativeLayout.class);
        target.mRvMineBean = Utils.findRequiredViewAsType(source, R.id.rv_mine_bean, "field 'mRvMineBean'", RelativeLayout.class);
        target.mTvBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_bean_num, "field 'mTvBeanNum'", TextView.class);
        target.mRvMineGrade = Utils.findRequiredViewAsType(source, R.id.rv_mine_grade, "field 'mRvMineGrade'", RelativeLayout.class);

        // rvMineHelpCenter follows the same RelativeLayout rule as the rows around it. It is
        // cleared in unbind like the other fields.
        target.rvMineHelpCenter  = Utils.findRequiredViewAsType(source, R.id.rv_mine_helpcenter, "field 'rvMineHelpCenter'", RelativeLayout.class);
        target.mTvGradeNum = Utils.findRequiredViewAsType(source, R.id.tv_grade_num, "field 'mTvGradeNum'", TextView.class);
        target.mRvMineVip = Utils.findRequiredViewAsType(source, R.id.rv_mine_vip, "field 'mRvMineVip'", RelativeLayout.class);
        target.mTvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'mTvVipNum'", TextView.class);
        target.mRvMineHistory = Utils.findRequiredViewAsType(source, R.id.rv_mine_history, "field 'mRvMineHistory'", RelativeLayout.class);
        // The horizontal scroller and the LinearLayout bound at horizon_ll are separate fields, so
        // code using them can reach the scroller and the row inside it independently.
        target.mHorizonScrollView = Utils.findRequiredViewAsType(source, R.id.horizonscrollview, "field 'mHorizonScrollView'", HorizontalScrollView.class);
        target.mRvMineOfflineVideo = Utils.findRequiredViewAsType(source, R.id.rv_mine_offlinevideo, "field 'mRvMineOfflineVideo'", RelativeLayout.class);
        target.mTvOfflineVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_offlinevideo_num, "field 'mTvOfflineVideoNum'", TextView.class);
        target.mRvMineCollectVideo = Utils.findRequiredViewAsType(source, R.id.rv_mine_collectvideo, "field 'mRvMineCollectVideo'", RelativeLayout.class);
        target.mCollectVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_collectvideo_num, "field 'mCollectVideoNum'", TextView.class);
        target.mRvMineUpload = Utils.findRequiredViewAsType(source, R.id.rv_mine_upload, "field 'mRvMineUpload'", RelativeLayout.class);
        target.mRvMineHobby = Utils.findRequiredViewAsType(source, R.id.rv_mine_hobby, "field 'mRvMineHobby'", RelativeLayout.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
        target.mHorizonll = Utils.findRequiredViewAsType(source, R.id.horizon_ll, "field 'mHorizonll'", LinearLayout.class);
        // Three separate image views, bound one id each, so each field always refers to its own
        // logo slot.
        target.mRiFirstLogo = Utils.findRequiredViewAsType(source, R.id.ri_first_logo, "field 'mRiFirstLogo'", ImageView.class);
        target.mRiSecondLogo = Utils.findRequiredViewAsType(source, R.id.ri_second_logo, "field 'mRiSecondLogo'", ImageView.class);
        target.mRiThirdLogo = Utils.findRequiredViewAsType(source, R.id.ri_third_logo, "field 'mRiThirdLogo'", ImageView.class);
        target.mIvTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
        target.mRlWatchHistory = Utils.findRequiredViewAsType(source, R.id.rl_watch_history, "field 'mRlWatchHistory'", RelativeLayout.class);
        // findRequiredView performs no cast. These two fields receive a plain View, and any widget
        // type at these ids is accepted.
        target.rv_mine_invitefriend = Utils.findRequiredView(source, R.id.rv_mine_invitefriend, "field 'rv_mine_invitefriend'");
        target.rv_mine_feedback = Utils.findRequiredView(source, R.id.rv_mine_feedback, "field 'rv_mine_feedback'");
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
        target.mMyBeanTv = Utils.findRequiredViewAsType(source, R.id.my_bean_tv, "field 'mMyBeanTv'", TextView.class);
        target.mBodyBean = Utils.findRequiredViewAsType(source, R.id.tv_body_bean, "field 'mBodyBean'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local before it is cleared, so the nulling steps below still
        // have a reference to the fragment.
        Main_MineFragment target = this.target;
        // Reaching here with null means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binding itself no longer keeps the fragment
        // reachable.
        this.target = null;

        // Nulls every field assigned in the constructor, so the fragment stops holding views from
        // a destroyed layout. Any field added to the constructor needs a matching line here.
        target.mConHeader = null;
        target.mLlFans = null;
        target.mLlFocus = null;
        target.mLlCollect = null;
        target.mLlGuzi = null;
        target.mTvFans = null;
        target.mTvFocus = null;
        target.mTvCollect = null;
        target.mBuguNumber = null;
        target.mTvGuzi = null;
        target.mCircleImageView = null;
        target.mUsernameTv = null;
        target.mVipIv = null;
        target.mVerify = null;
        target.mGenderTv = null;
        target.mAgeTv = null;
        target.mCityTv = null;
        target.mContribution = null;
        target.mRvMineBean = null;
        target.mTvBeanNum = null;
        target.mRvMineGrade = null;
       target.rvMineHelpCenter = null;
        target.mTvGradeNum = null;
        target.mRvMineVip = null;
        target.mTvVipNum = null;
        target.mRvMineHistory = null;
        target.mHorizonScrollView = null;
        target.mRvMineOfflineVideo = null;
        target.mTvOfflineVideoNum = null;
        target.mRvMineCollectVideo = null;
        target.mCollectVideoNum = null;
        target.mRvMineUpload = null;
        target.mRvMineHobby = null;
        target.mIvLevel = null;
        target.mHorizonll = null;
        target.mRiFirstLogo = null;
        target.mRiSecondLogo = null;
        target.mRiThirdLogo = null;
        target.mIvTitleRight = null;
        target.mRlWatchHistory = null;
        target.rv_mine_invitefriend = null;
        target.rv_mine_feedback = null;
        target.mTvRank = null;
        target.mMyBeanTv = null;
        target.mBodyBean = null;
        target.mTitleTv = null;
    }
}
