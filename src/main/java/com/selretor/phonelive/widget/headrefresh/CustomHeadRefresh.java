/*
 * Pull-to-refresh header view that answers each OnHeaderListener callback by mapping it to a
 * RefreshStatus. refreshStatus then sets the caption, the RefreshView progress and the rotation
 * for that status. The caption pool is read as a JSON list from the refreshTxt application
 * property. One random caption, desc, is kept through a whole pull and replaced when a refresh
 * completes, so each pull can show a different line.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.utils.GsonUtils;

import java.util.List;

public class CustomHeadRefresh extends LinearLayout implements OnHeaderListener {
    @BindView(R.id.refresh_view_header)
    RefreshView mRefreshView;
    @BindView(R.id.tv_header)
    TextView tv_header;
    private View refreshHeader;
    private RotateAnimation refreshingAnimation;
    /**
     * The caption pool; indexes drawn as (int)(Math.random()*size) fall in 0..size-1, so a size of
     * 4 with a random value of 0.8 gives 3.2, which becomes index 3.
     */
    private List<String> refreshtxt;
    /**
     * The caption shown in every status except REFRESH_COMPLETE, which leaves the text as it is.
     */
    private String  desc;
    public CustomHeadRefresh(Context context) {
        this(context,null);
    }

    public CustomHeadRefresh(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomHeadRefresh(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String dd = MyApplication.getInstance().getProperty("refreshTxt");
        this.refreshtxt=GsonUtils.getInsatance().jsonToList(dd);
        // With attachToRoot true, the layout's views become children of this LinearLayout, and
        // inflate returns this view.
        refreshHeader = LayoutInflater.from(context).inflate(R.layout.refresh_header, this,true);
        // Must run before mRefreshView is used below, because the field is null until binding.
        ButterKnife.bind(this,refreshHeader);
        refreshingAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context,R.anim.rotating);
        // A linear interpolator keeps the rotation at constant speed, with no easing at each turn.
        refreshingAnimation.setInterpolator(new LinearInterpolator());
        // Starts the ring at 90, the same value REFRESH_DOING sets while spinning.
        mRefreshView.setProgress(90);
        desc= refreshtxt.get((int)(Math.random()*refreshtxt.size()));
    }

    @Override
    public void onRefreshBefore(int offset, int headerHeight, int ratioOffset)
    {
        refreshStatus(RefreshStatus.REFRESH_BEFORE);
        mRefreshView.setVisibility(VISIBLE);
        tv_header.setVisibility(VISIBLE);
        // Progress is the pull distance as a percent of header height: an offset of -60 with
        // height 120 gives 50, and pulling past the header exceeds 100, for example 180 gives 150.
        int progress = (int) (Math.abs(offset) / (1.0f * headerHeight) * 100);
        mRefreshView.setProgress(progress==100? 100 : progress);
        mRefreshView.setIsShowIcon(true);

    }

    @Override
    public void onRefreshMiddle(int offset, int headerHeight, int ratioOffset)
    {
        // The switch has no REFRESH_BUJU case, so this callback only makes the icon and caption
        // visible.
        refreshStatus(RefreshStatus.REFRESH_BUJU);
        mRefreshView.setVisibility(VISIBLE);
        tv_header.setVisibility(VISIBLE);
    }

    @Override
    public void onRefreshAfter(int offset, int headerHeight, int ratioOffset)
    {
        // REFRESH_AFTER fills the progress to 100 and makes both views visible.
        refreshStatus(RefreshStatus.REFRESH_AFTER);
    }


    @Override
    public void onRefreshReady(int offset, int headerHeight, int ratioOffset) {
        refreshStatus(RefreshStatus.REFRESH_READY);
    }

    @Override
    public void onRefreshing(int offset, int headerHeight, int ratioOffset) {
        // Starts the spinning animation and resets progress to 90.
        refreshStatus(RefreshStatus.REFRESH_DOING);

    }

    @Override
    public void onRefreshComplete(int offset, int headerHeight, int ratioOffset, boolean isSuccess) {
        refreshStatus(RefreshStatus.REFRESH_COMPLETE);
        // Picked after the status is applied, so the new caption first appears on the next pull.
        desc= refreshtxt.get((int)(Math.random()*refreshtxt.size()));
    }

    @Override
    public void onRefreshCancel(int offset, int headerHeight, int ratioOffset) {
        // Stops the spin but leaves progress where it was.
        refreshStatus(RefreshStatus.REFRESH_CANCEL);

    }


    public void refreshStatus(RefreshStatus refreshStatus) {
        switch (refreshStatus) {
            //整个刷新过程中的状态可以自定义成自己想要的效果图
            case DEFAULT:
                tv_header.setText( desc);
                break;
            case REFRESH_BEFORE:
                tv_header.setText( desc);
                break;
            case REFRESH_AFTER:
                mRefreshView.setVisibility(VISIBLE);
                tv_header.setVisibility(VISIBLE);
                mRefreshView.setProgress(100);
                tv_header.setText( desc);
                break;
            case REFRESH_READY:
                tv_header.setText( desc);
                break;
            case REFRESH_DOING:
                tv_header.setText( desc);
                mRefreshView.startAnimation(refreshingAnimation);
                mRefreshView.setProgress(90);
                break;
            case REFRESH_CANCEL:
                tv_header.setText( desc);
                mRefreshView.clearAnimation();
                break;
            // The only case that does not touch the text; it stops the spin and empties the ring.
            case REFRESH_COMPLETE:
                mRefreshView.clearAnimation();
                mRefreshView.setProgress(0);
                break;
        }
    }
}
