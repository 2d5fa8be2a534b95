/*
 * A bottom-anchored dialog for picking a recharge package from a three-column grid and a pay mode.
 * It does not pay; it hands the choice to other components over EventBus. onCreateDialog binds the
 * layout and then calls initView, which fills the grid first from the "rechargeList" JSON cached
 * in AppConfig and then from a fresh rechargeIndex request whose response rewrites that cache. The
 * chosen package id is held in recharge and the pay mode in payMode, and both are read when the
 * pay button posts a "chortcut" event. All network subscriptions go into one
 * CompositeSubscription, which onDestroy cancels.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.selretor.phonelive.entity.response.ChortcutBean;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.MyBeanResponse;
import com.selretor.phonelive.ui.adapter.ShortcutRechargeAdapter;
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

public class ShortcutRechargeDialogFragment extends BaseDialogFragment {

    /**
     * Holds the ButterKnife binding made in onCreateDialog; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.rlv_recharge)
    RecyclerView rlvRecharge;
    /**
     * 客服热线
     */
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * 咘谷豆余额
     */
    @BindView(R.id.tv_gold_balance)
    TextView tvGoldBalance;
    private final int ALI_PAY = 1, WX_PAY = 2;
    private ShortcutRechargeAdapter rechargeAdapter;
    /**
     * Id of the chosen package. "0" means nothing is chosen, and the pay button then shows a toast
     * instead of posting. It is set from the first item whenever a list loads and from each grid
     * tap.
     */
    private String recharge = "0";
    /**
     * Either "alipay" or "wechat", sent unchanged inside the ChortcutBean.
     */
    private String payMode = "alipay";
    private CompositeSubscription compositeSubscription;
    /**
     * Read from the "isCallback" argument. Only the value "1" makes the close icon post a
     * "chargeCancel" event.
     */
    private String isCallback = "0";

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_chortcut_recharge, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_gift);
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // Taps on the dimmed area are ignored, so closing by touch goes through the close icon,
        // where the cancel event can be posted.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width places the dialog as a panel along the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // initView writes into the bound views, so it must run after ButterKnife.bind above.
        initView(dialog);

        return dialog;
    }

    private void initView(Dialog dialog) {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle. A
        // missing key gives null, which never equals "1" on close.
        isCallback = getArguments().getString("isCallback");
        rechargeAdapter = new ShortcutRechargeAdapter(getActivity());
        // Three packages per row, with 8dp of spacing between cells.
        rlvRecharge.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rlvRecharge.addItemDecoration(new SpaceItemDecoration(DimensUtil.getInsatance().dp2px(getActivity(), 8)));
        rlvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A tap highlights the cell through the adapter and makes its id the one the pay
                // button sends.
                rechargeAdapter.setSelect(position);
                recharge = rechargeAdapter.getItem(position).getId();
            }
        });
        tvTelephone.setText(AppConfig.TELEPHONE);
        // Cached response from an earlier getData call, shown at once so the grid is filled before
        // the network answers. On first run it is null and this block is skipped.
        String rechargeList = AppConfig.getAppConfig().get(getActivity(), "rechargeList");
        if (rechargeList != null) {
            // Only a cached string that GsonUtils.checkIsObjSuccess accepts is parsed; otherwise
            // the grid waits for getData.
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(rechargeList);
            if (strJson) {
                try {
                    JSONObject jsonObject = new JSONObject(rechargeList);
                    // The package list and balance sit under "data". A missing key makes getString
                    // throw JSONException, which is caught and leaves the grid empty.
                    String data = jsonObject.getString("data");
                    MyBeanResponse oData = new Gson().fromJson(data, MyBeanResponse.class);
                    List<MyBeanResponse.ListBean> list = oData.getList();
                    // The first package becomes the default choice. A null id is mapped to "0",
                    // which the pay button treats as nothing chosen.
                    if (list.size() > 0) {
                        String id = list.get(0).getId();
                        if (id == null) {
                            id = "0";
                        }
                        this.recharge = id;
                    }
                    rechargeAdapter.addList(list);
                    rechargeAdapter.notifyDataSetChanged();
                    tvGoldBalance.setText("咘谷豆余额：" + oData.getFre_bean());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sets the default pay mode and keeps payMode and both selected states in step.
        onSelectPayMode("alipay");
        // Runs after the cached list is shown; its result replaces the grid.
        getData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_close_charge, R.id.ll_alipay, R.id.ll_wechat, R.id.tv_telephone, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_charge:
                // Only when opened with isCallback "1" does closing tell listeners that the
                // recharge was cancelled.
                if (TextUtils.equals("1", isCallback)) {
                    EventBus.getDefault().post(new MessageEvent("chargeCancel", ""));
                }
                dismiss();
                break;
            case R.id.ll_alipay:
                onSelectPayMode("alipay");
                break;
            case R.id.ll_wechat:
                onSelectPayMode("wechat");
                break;
            case R.id.tv_telephone:
                // The text comes from AppConfig.TELEPHONE in initView, and an empty text does
                // nothing. ACTION_DIAL opens the dialer with the number filled in but does not
                // place the call.
                if (!tvTelephone.getText().toString().isEmpty()) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvTelephone.getText()));
                    startActivity(dialIntent);
                }
                break;
            case R.id.tv_pay:
                // Example: with no list loaded, recharge stays "0" and pay only shows the toast.
                // After a list whose first id is "5" loads, pay posts ChortcutBean(payMode, "5")
                // and closes the dialog.
                if (!recharge.equals("0")) {
                    EventBus.getDefault().post(new MessageEvent("chortcut", new ChortcutBean(payMode, recharge)));
                    this.dismiss();
                } else {
                    Toasty.info(getActivity(), "请选择充值金额或支付方式").show();
                }
                break;
        }
    }

    private void onSelectPayMode(String mode) {
        payMode = mode;
        // A mode other than the two known ones still updates payMode but leaves both selected
        // states unchanged.
        switch (mode) {
            case "alipay":
                llAlipay.setSelected(true);
                llWechat.setSelected(false);
                break;
            case "wechat":
                llAlipay.setSelected(false);
                llWechat.setSelected(true);
                break;
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("update_bean", "0");
        // The common parameters are added after "update_bean", so a common key with the same name
        // would replace it.
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = ApiFactory.getApi(getActivity())
                .getApiServiceV2()
                .rechargeIndex(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                            // The whole response is serialized and stored under the key initView
                            // reads before it is checked. The next opening therefore starts from
                            // this response.
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            AppConfig.getAppConfig().set(getActivity(), "rechargeList", toJson);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                // Clears the entries loaded from the cache so the fresh list
                                // replaces them rather than being appended.
                                rechargeAdapter.getList().clear();
                                MyBeanResponse oData = response.getData();
                                List<MyBeanResponse.ListBean> list = oData.getList();
                                if (list.size() > 0) {
                                    String id = list.get(0).getId();
                                    if (id == null) {
                                        id = "0";
                                    }
                                    this.recharge = id;
                                }
                                rechargeAdapter.addList(list);
                                rechargeAdapter.notifyDataSetChanged();
                                tvGoldBalance.setText("咘谷豆余额：" + oData.getFre_bean());
                            }
                        }, throwable -> throwable.printStackTrace()
                );
        addSubscription(subscription);
    }

    /**
     * Creates the composite on first use. onDestroy sets it to null after unsubscribing, so a
     * later call would start a new one.
     */
    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its callback no longer touches this fragment's
        // views.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
