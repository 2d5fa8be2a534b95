/*
 * Shows a viewer's end-of-live screen, with the broadcaster's profile, a follow toggle, a blurred
 * avatar background and a two-column grid of recommended rooms. initView sets up the grid and
 * requests data for the "roomId" argument. dealwith then stores the broadcaster's userId and fills
 * the views. userId starts empty, and the profile and follow buttons do nothing until a response
 * has set it. Each request is added to compositeSubscription, which onDismiss cancels before the
 * host activity finishes.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.bean.ClientLiveIncomeBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.adapter.LiveEndLikeAdapter;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.FastBlurUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @describe 用户下播页面
 */

public class LiveEndUserFragmentDialog extends BaseDialogFragment {

    @BindView(R.id.av_user_head)
    AvatarView avUserHead;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_live_end_province)
    TextView tvLiveEndProvince;
    @BindView(R.id.tv_live_end_city)
    TextView tvLiveEndCity;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_live_end_title)
    TextView tvLiveEndTitle;
    @BindView(R.id.rlv_like)
    RecyclerView rlvLike;
    @BindView(R.id.tv_userHome)
    TextView tvUserHome;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    private LiveEndLikeAdapter likeAdapter;
    private String userId = "";
    private CompositeSubscription compositeSubscription;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_end_user, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_test);
        ButterKnife.bind(this, inflate);
        dialog.setContentView(inflate);
        initView(inflate);
        initData();
        return dialog;
    }

    private void initView(View inflate) {
        String roomId = getArguments().getString("roomId");
        likeAdapter = new LiveEndLikeAdapter(getActivity());
        rlvLike.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // dp2px turns the 4 dp gap into pixels for the current screen density.
        rlvLike.addItemDecoration(new SpaceItemDecoration(DimensUtil.getInsatance().dp2px(getActivity(), 4)));
        rlvLike.setAdapter(likeAdapter);

        Map<String, Object> parame = new HashMap<>();
        parame.put("room_id", roomId);
        // Common parameters are merged after room_id and overwrite it if they carry the same key.
        parame.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = ApiFactory.getApi(getActivity()).getApiServiceV2()
                .clientLiveIncome(parame)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(
                        response -> {
                            dealwith(response);
                        },
                        error -> {
                            Toasty.info(getActivity(),
                                    "获取数据失败！").show();
                        });
        addSubscription(subscription);

        likeAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
            }
        });

    }

    protected void addSubscription(Subscription subscription) {
        if (this.compositeSubscription == null) {
            this.compositeSubscription = new CompositeSubscription();
        }
        this.compositeSubscription.add(subscription);
    }

    private void dealwith(BaseResponse<ClientLiveIncomeBean> response) {
        // Until this runs, userId is "" and the clicks on the profile and follow buttons are
        // ignored.
        userId = response.getData().getUser_id();
        tvUserNick.setText(response.getData().getNickname());
        GlideUtil.getInstance().loadUrlImage_circle(getActivity(), response.getData().getAvatar(), avUserHead);
        ivLevel.setImageResource(LiveUtils.getLevelRes(response.getData().getLevel()));
        tvLiveEndProvince.setText(response.getData().getProvince());
        tvLiveEndCity.setText(response.getData().getCity());
        // TextUtils.equals accepts null, so any value other than the string "1", including null,
        // shows "+关注".
        if (TextUtils.equals("1", response.getData().isIs_follow())) {
            tvFollow.setText("已关注");
        } else {
            tvFollow.setText("+关注");
        }

        // Downloading and blurring the avatar runs on the io scheduler, and the result is
        // delivered on the main thread, where the ImageView is touched. A null bitmap leaves the
        // background unchanged.
        addSubscription(Observable.just(response.getData().getAvatar())
                .observeOn(Schedulers.io())
                .map(s -> {
                    return FastBlurUtil.getInsatance().GetUrlBitmap(s,20);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s != null) {
                        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ivBg.setImageBitmap(s);
                    }
                }));

        // addList appends to the adapter's data, so a second response would add its items after
        // the first.
        likeAdapter.addList(response.getData().getRecommendLive().getItem());
        likeAdapter.notifyDataSetChanged();
    }

    private void initData() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(isAdded()){
            getActivity().finish();
        }
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    /**
     * All three ids route here, and only the exit icon works without a loaded userId.
     */
    @OnClick({R.id.iv_live_exit, R.id.tv_userHome, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_exit:
                dismiss();
                break;
            case R.id.tv_userHome://个人主页
                if (!TextUtils.isEmpty(userId)) {
                    // The broadcaster id is passed to AuthorCenterActivity as the "user_id" extra.
                    Intent AuthorIntent = new Intent(getActivity(), AuthorCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userId);
                    AuthorIntent.putExtras(bundle);
                    getActivity().startActivity(AuthorIntent);
                }
                break;
            case R.id.tv_follow://关注、取关
                if (!TextUtils.isEmpty(userId)) {
                    getFollow(userId);
                }
                break;
        }
    }

    /**
     * Sends the follow request for uid and sets the label from the status in the response rather
     * than flipping it locally: 0 gives "+关注" and any other value gives "已关注". Errors are ignored,
     * and the label is left unchanged.
     */
    protected void getFollow(String uid) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.putAll(ApiFactory.getCommonParameters(getActivity()));
        paramsMap.put("user_id", uid);
        Subscription subscribe = ApiFactory.getApi(getActivity()).getApiServiceV2().getFollow(paramsMap)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (response.getData().getStatus() == 0) {
                        tvFollow.setText("+关注");
                    } else {
                        tvFollow.setText("已关注");
                    }
                }, error -> {

                });
        // Tracking the request lets onDismiss cancel it if it is still pending.
        addSubscription(subscribe);
    }
}
