/*
 * Shows a full-width, bottom-anchored dialog that lists VIP recharge plans in a three-column grid.
 * The grid is first filled from the "vipList" JSON cached in AppConfig, when that cache exists and
 * passes checkIsObjSuccess. The plans are then refreshed from the vipCenter API, which also
 * rewrites that cache. Tapping a plan stores its id in vipId, and the pay button hands that id to
 * other screens as a "vipRecharge" MessageEvent on EventBus, while the close icon posts
 * "vipCancel". Views are bound in onCreateDialog before initView touches them and unbound in
 * onDestroyView, and the request's subscription lives in a CompositeSubscription that onDestroy
 * cancels.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.VipCenterResponse;
import com.selretor.phonelive.ui.adapter.VipRechargeAdapter;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class VipRechargeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rlv_recharge)
    RecyclerView rlvRecharge;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_gold_balance)
    TextView tvGoldBalance;

    Unbinder unbinder;

    private VipRechargeAdapter rechargeAdapter;

    private CompositeSubscription compositeSubscription;

    /**
     * "0" means no plan is chosen, and onViewClicked refuses to pay while it holds this value.
     * Each non-empty load resets it to the first plan's id, and a tap overwrites it.
     */
    private String vipId = "0";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_vip_recharge, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_gift);
        // Binding must happen before initView, because initView reads rlvRecharge, tvTelephone and
        // tvGoldBalance.
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // The dialog does not close on an outside touch, so the close icon is the path that
        // reports "vipCancel".
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        rechargeAdapter = new VipRechargeAdapter(getActivity());
        rlvRecharge.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Item spacing is 8dp converted to pixels for the current screen density.
        rlvRecharge.addItemDecoration(new SpaceItemDecoration(DimensUtil.getInsatance().dp2px(getActivity(), 8.0F)));
        rlvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The adapter holds VipsBean items, so the cast matches what addList put in.
                VipCenterResponse.VipsBean info = (VipCenterResponse.VipsBean) rechargeAdapter.getItem(position);
                vipId = info.getId();
                rechargeAdapter.setSelect(position);
            }
        });
        tvTelephone.setText(AppConfig.TELEPHONE);
        // The cached value is the whole response serialised by getData, so its "data" field holds
        // the VipCenterResponse payload parsed below. checkIsObjSuccess can also show toasts or
        // open screens when the cached code is not 0.
        String rechargeList = AppConfig.getAppConfig().get(getActivity(), "vipList");
        if (rechargeList != null) {
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(rechargeList);
            if (strJson) {
                try {
                    JSONObject data = new JSONObject(rechargeList);
                    String str = data.getString("data");
                    VipCenterResponse oData = new Gson().fromJson(str, VipCenterResponse.class);
                    List<VipCenterResponse.VipsBean> list = oData.getVips();
                    if (list.size() > 0) {
                        vipId = list.get(0).getId();
                    }
                    // The list is appended here without clearing, but the network callback clears
                    // it before adding, so the two loads do not stack.
                    rechargeAdapter.addList(list);
                    rechargeAdapter.notifyDataSetChanged();
                    VipCenterResponse.UserBean user = oData.getUser();
                    // Only a status of "1" shows the expiry string; any other status shows the
                    // not-activated text.
                    if (user.getVip_status().equals("1")) {
                        tvGoldBalance.setText("VIP有效期：" + user.getVip_expire_str());
                    } else {
                        tvGoldBalance.setText("VIP未开通");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The refresh starts after any cached content is already on screen.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tv_telephone, R.id.tv_pay, R.id.iv_close_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_telephone:
                if (!tvTelephone.getText().toString().isEmpty()) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call.
                    Intent dialIntent =  new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:"+tvTelephone.getText()));
                    startActivity(dialIntent);
                }

                break;
            case R.id.tv_pay:
                if (!vipId.equals("0")) {
                    // The selected plan id travels as the event payload, and the dialog closes
                    // right after posting.
                    EventBus.getDefault().post(new MessageEvent("vipRecharge", vipId));
                    dismiss();
                } else {
                    Toasty.info(getActivity(), "请选择充值金额或支付方式").show();
                }
                break;
            case R.id.iv_close_vip:
                // The cancel event carries an empty payload.
                EventBus.getDefault().post(new MessageEvent("vipCancel", ""));
                dismiss();
                break;
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("os", "android");
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = ApiFactory.getApi(getActivity()).getApiServiceV2()
                .vipCenter(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // The response is turned back into JSON so it can be cached for the next
                    // opening and checked by checkIsObjSuccess, which reads its "code" field.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    AppConfig.getAppConfig().set(getActivity(), "vipList", toJson);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        // Clearing first replaces the cached plans instead of adding to them.
                        rechargeAdapter.getList().clear();
                        VipCenterResponse oData = response.getData();
                        List<VipCenterResponse.VipsBean> list = oData.getVips();
                        if (list.size() > 0) {
                            vipId = list.get(0).getId();
                        }
                        rechargeAdapter.addList(list);
                        rechargeAdapter.notifyDataSetChanged();
                        VipCenterResponse.UserBean user = oData.getUser();
                        if (user.getVip_status().equals("1")) {
                            tvGoldBalance.setText("VIP有效期：" + user.getVip_expire_str());
                        } else {
                            tvGoldBalance.setText("VIP未开通");
                        }
                    }
                }, throwable -> throwable.printStackTrace());
        addSubscription(subscription);
    }

    /**
     * The container is created lazily on the first request.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.compositeSubscription == null) {
            this.compositeSubscription = new CompositeSubscription();
        }
        this.compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.compositeSubscription != null && !this.compositeSubscription.isUnsubscribed()) {
            // An unsubscribed CompositeSubscription cancels anything added later, so the field is
            // nulled and addSubscription builds a fresh one.
            this.compositeSubscription.unsubscribe();
            this.compositeSubscription = null;
        }
    }

}
