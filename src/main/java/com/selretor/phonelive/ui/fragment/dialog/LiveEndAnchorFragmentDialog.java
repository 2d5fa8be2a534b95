/*
 * Shows the broadcaster's summary once a live room ends. onCreateDialog inflates the layout and
 * binds its views with ButterKnife before initView runs, because the response handler writes to
 * those fields. initView requests income data for the "roomId" argument, and dealwith copies the
 * avatar, counts, duration, profit and id into the views. The single request subscription is held
 * in compositeSubscription and cancelled in onDismiss. Dismissing the dialog or pressing the back
 * row finishes the host activity.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.bean.LiveIncomeBean;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.MyAsyncTask;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.AvatarView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @describe 主播下播页面
 */

public class LiveEndAnchorFragmentDialog extends BaseDialogFragment {

    @BindView(R.id.iv_startlive_ready)
    ImageView ivStartLiveReady;
    @BindView(R.id.av_user_head)
    AvatarView avUserHead;
    @BindView(R.id.tv_userNick)
    TextView tvUserNick;
    @BindView(R.id.tv_userId)
    TextView tvUserId;
    @BindView(R.id.tv_liveIncome)
    TextView tvLiveIncome;
    @BindView(R.id.tv_live_duration)
    TextView tvLiveDuration;
    @BindView(R.id.tv_lookNum)
    TextView tvLookNum;
    @BindView(R.id.tv_likeNum)
    TextView tvLikeNum;
    @BindView(R.id.ll_live_end_back)
    LinearLayout llLiveEndBack;
    private CompositeSubscription compositeSubscription;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_end_anchor, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_test);
        ButterKnife.bind(this, inflate);
        dialog.setContentView(inflate);
        initView(inflate);
        initData();
        return dialog;
    }

    private void initView(View inflate) {
        // Changes the host activity's decor view, not the dialog's window.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        String roomId = getArguments().getString("roomId");
        Map<String, Object> parame = new HashMap<>();
        parame.put("room_id", roomId);
        // putAll runs after the room id is added, so a "room_id" key among the common parameters
        // would replace it.
        parame.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = ApiFactory.getApi(getActivity()).getApiServiceV2()
                .getLiveIncome(parame)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    dealwith(response);
                }, error -> {
                    // On failure only a toast appears, and the views keep their layout defaults.
                    Toasty.info(getActivity(), "获取数据失败！").show();
                });
        addSubscription(subscription);
    }

    private void dealwith(BaseResponse<LiveIncomeBean> response) {
        GlideUtil.getInstance().loadUrlImage_circle(getActivity(), response.getData().getAvatar(), avUserHead);
        // Appending "" turns the count into a String, so setText gets text rather than a bare int,
        // which its int overload would treat as a resource id.
        tvLikeNum.setText(response.getData().getLive_like() + "");
        tvUserNick.setText(response.getData().getNickname());
        tvLiveDuration.setText(response.getData().getDuration());
        tvLiveIncome.setText(response.getData().getProfit());
        tvUserId.setText(response.getData().getUid());
        tvLookNum.setText(response.getData().getTotal_audience() + "");
        new MyAsyncTask(getActivity(), ivStartLiveReady)
                .execute(response.getData().getAvatar());
    }

    private void initData() {
    }

    @OnClick(R.id.ll_live_end_back)
    public void onViewClicked() {
        // Finishing the activity here does not depend on onDismiss.
        getActivity().finish();
    }

    /**
     * The composite is created on first use, so an add after onDismiss has nulled it starts a
     * fresh one.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.compositeSubscription == null) {
            this.compositeSubscription = new CompositeSubscription();
        }
        this.compositeSubscription.add(subscription);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The isAdded check keeps getActivity from being called once the fragment is detached,
        // when it can return null.
        if(isAdded()){
            getActivity().finish();
        }
        // Unsubscribing stops a late response from writing into views after the dialog is gone.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
