/*
 * Bottom, full-width dialog for picking a gift from a paged grid and sending it as a MessageEvent
 * tagged "gift" on the EventBus. Gifts come from the "gift_info" cache in AppConfig when present,
 * and a background request then refreshes that cache for next time. With no cache they are
 * fetched, cached and shown. Tapping a gift selects it, and tapping it again clears it. Type "1"
 * gifts switch to a repeat-send button kept up by a five-second countdown. The balance label
 * starts from the "coin" argument and follows "coin" events while the dialog is started.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.bean.LiveGiftBean;
import com.selretor.phonelive.ui.activity.MyBeanActivity;
import com.selretor.phonelive.ui.adapter.GridViewAdapter;
import com.selretor.phonelive.ui.adapter.ViewPageGridViewAdapter;
import com.selretor.phonelive.utils.SchedulersCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class GiftDialogFragment extends BaseDialogFragment {

    private TextView tvGoldNum;
    private TextView tvGiftRecharge;


    private TextView tvCountDown;
    private RelativeLayout mSendGiftBtn;
    /**
     * Seconds left on the repeat-send countdown. recoverySendGiftBtnLayout and each repeat tap
     * reset it to 5.
     */
    private int mShowGiftSendOutTime = 5;
    /**
     * Handler bound to the thread that created the fragment. It runs the countdown ticks, and its
     * queue is cleared on a selection change and in onDestroy.
     */
    private Handler mHandler = new Handler();
    /**
     * One GridView per page, in page order, kept so a new selection can clear highlights on every
     * page.
     */
    protected List<GridView> mGiftViews = new ArrayList();
    private ViewPager vpGiftPage;
    /**
     * Gifts in display order, filled only from the first list fillGift receives.
     */
    private List<LiveGiftBean> mGiftList = new ArrayList<>();
    private ViewPageGridViewAdapter mVpGiftAdapter;
    /**
     * Currently selected gift, or null. giftItemClick compares it by reference.
     */
    private LiveGiftBean mSelectedGiftItem;
    private RelativeLayout rlGiftBottom;
    private Button btnSendGift;
    /**
     * Created lazily by addSubscription and unsubscribed and cleared in onDestroy.
     */
    private CompositeSubscription compositeSubscription;
    private String coin = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_gift);
        dialog.setContentView(R.layout.fragment_dialog_gift);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with match-parent width pins the dialog to the bottom edge across the
        // whole window width.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Views are looked up from the dialog, so initView must run after setContentView.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        tvCountDown = (TextView) dialog.findViewById(R.id.tv_countDown);
        mSendGiftBtn = (RelativeLayout) dialog.findViewById(R.id.iv_sendBtn);
        vpGiftPage = (ViewPager) dialog.findViewById(R.id.vp_giftPage);
        tvGoldNum = (TextView) dialog.findViewById(R.id.tv_goldNum);
        tvGiftRecharge = (TextView) dialog.findViewById(R.id.tv_giftRecharge);
        btnSendGift = (Button) dialog.findViewById(R.id.btn_sendGift);
        rlGiftBottom = (RelativeLayout) dialog.findViewById(R.id.rl_giftBottom);


        // Raises the repeat-send button above its siblings in the same layout.
        mSendGiftBtn.bringToFront();
        // Tapping the balance opens MyBeanActivity and closes the dialog.
        tvGoldNum.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MyBeanActivity.class);
            getActivity().startActivity(intent);
            dismiss();
        });
        mSendGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat tap sends again and puts the countdown back at 5. The running tick
                // reads this field, so the button stays up another five seconds.
                doSendGift();
                mShowGiftSendOutTime = 5;
                tvCountDown.setText(String.valueOf(mShowGiftSendOutTime));
            }
        });

        btnSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendGift(v);

            }
        });

        // A selection kept on this fragment instance from an earlier onCreateDialog call keeps the
        // send button drawn blue. Only the background is set here.
        if (mSelectedGiftItem != null) {
            btnSendGift.setBackground(getResources().getDrawable(R.drawable.background_blue_shi_50));
        }

        //获取余额金币
        coin = getArguments().getString("coin", "0");
        tvGoldNum.setText(coin);
        //礼物信息优先本地获取,并从服务器更新
        String giftInfo = AppConfig.getAppConfig().get(getActivity(), "gift_info");
        // With no cached list, gifts are fetched, written to the cache and then shown. A failed
        // request is ignored and no gifts appear.
        if (TextUtils.isEmpty(giftInfo)) {
            Map<String, Object> params = new HashMap<>();
            params.putAll(ApiFactory.getCommonParameters(getActivity()));
            Subscription subscription = ApiFactory.getApi(getActivity()).getApiServiceV2().getLiveGift(params)
                    .compose(SchedulersCompat.getInsatance().<BaseResponse<List<LiveGiftBean>>>applyIoSchedulers())
                    .subscribe(new Action1<BaseResponse<List<LiveGiftBean>>>() {
                        @Override
                        public void call(BaseResponse<List<LiveGiftBean>> response) {
                            List<LiveGiftBean> giftBeanList = response.getData();
                            String s = new Gson().toJson(giftBeanList);
                            AppConfig.getAppConfig().set(getActivity(), "gift_info", s);
                            fillGift(giftBeanList);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
            addSubscription(subscription);
        } else {

            List<LiveGiftBean> giftList = new ArrayList<>();
            JSONArray jsonArray = null; //将json  字符串转成json数组对象
            try {
                // Each array element is read back as a string and parsed by Gson. A JSONException
                // stops parsing but keeps the gifts read so far.
                jsonArray = new JSONArray(giftInfo);
                if (jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String objString = jsonArray.getString(j);
                        LiveGiftBean giftEntity = new Gson().fromJson(objString, LiveGiftBean.class);
                        giftList.add(giftEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The cached list is shown at once. updateGift then only refreshes the cache, so
            // server changes appear the next time the pages are built.
            fillGift(giftList);
            updateGift();
        }
    }

    /**
     * Collects requests so onDestroy can cancel them together.
     */
    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    private void updateGift() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = ApiFactory.getApi(getActivity()).getApiServiceV2().getLiveGift(params)
                .compose(SchedulersCompat.getInsatance().<BaseResponse<List<LiveGiftBean>>>applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<List<LiveGiftBean>>>() {
                    @Override
                    public void call(BaseResponse<List<LiveGiftBean>> response) {
                        List<LiveGiftBean> giftBeanList = response.getData();
                        String s = new Gson().toJson(giftBeanList);
                        AppConfig.getAppConfig().set(getActivity(), "gift_info", s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Builds the pages only while no pager adapter exists; later calls just reattach the existing
     * adapter. Each page holds 8 gifts, rounded up: 17 gifts give two full pages and a third with
     * one gift, 16 give exactly two, and an empty list gives none.
     */
    private void fillGift(List<LiveGiftBean> mListGiftBean) {
        if (mVpGiftAdapter == null) {
            // mGiftList is filled only while empty, so a list passed on a later call is not added.
            if (mGiftList.size() == 0) {
                mGiftList.addAll(mListGiftBean);
            }
            //填充礼物图标的viewPge
            List<View> mGiftViewList = new ArrayList<>();
            //根据礼物列表的大小填充viewPage
            int pageCount;
            if (mGiftList.size() % 8 == 0) {
                pageCount = (mGiftList.size() / 8);
            } else {
                pageCount = (mGiftList.size() / 8) + 1;
            }
            // index runs across all pages, so each gift lands on exactly one page, in list order.
            int index = 0;
            for (int i = 0; i < pageCount; i++) {
                View v = LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_show_gifts_gv, null);
                mGiftViewList.add(v);
                List<LiveGiftBean> list = new ArrayList<>();
                for (int j = 0; j < 8; j++) {
                    if (index < mGiftList.size()) {
                        list.add(mGiftList.get(index));
                        index++;
                    }
                }
                // Page i's grid is appended to mGiftViews, and the next lines read it back at
                // index i.
                mGiftViews.add((GridView) v.findViewById(R.id.gv_gift_list));
                mGiftViews.get(i).setAdapter(new GridViewAdapter(getActivity(), list));
                mGiftViews.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        giftItemClick(parent, view, position);
                    }
                });
            }
            mVpGiftAdapter = new ViewPageGridViewAdapter(mGiftViewList);
        }
        vpGiftPage.setAdapter(mVpGiftAdapter);
    }

    private void giftItemClick(AdapterView<?> parent, View view,
                               int position) {

        // Reference comparison: tapping a different gift selects it, while tapping the selected
        // one again clears it.
        if ((LiveGiftBean) parent.getItemAtPosition(position) != mSelectedGiftItem) {
            // Cancels any running repeat-send countdown and restores the normal send button before
            // switching gifts.
            mHandler.removeCallbacksAndMessages(null);
            recoverySendGiftBtnLayout();
            mSelectedGiftItem = (LiveGiftBean) parent.getItemAtPosition(position);
            changeSendGiftBtnStatue(true);
            //点击之后所有东西取消选择状态
            for (int i = 0; i < mGiftViews.size(); i++) {
                for (int j = 0; j < mGiftViews.get(i).getChildCount(); j++) {
                    if (((LiveGiftBean) mGiftViews.get(i).getItemAtPosition(j)).getType().equals("1")) {
                        mGiftViews.get(i).getChildAt(j).findViewById(R.id.iv_show_gift_selected)
                                .setBackgroundResource(R.mipmap.icon_continue_gift);
                    } else {
                        mGiftViews.get(i).getChildAt(j).findViewById(R.id.iv_show_gift_selected)
                                .setBackgroundResource(0);
                    }
                    mGiftViews.get(i).getChildAt(j).findViewById(R.id.rel_gift_item).setBackgroundResource(0);
                }
            }
            view.findViewById(R.id.rel_gift_item).setBackgroundResource(R.drawable.bc_gift_item_choose);
        } else {
            // Deselecting restores the tapped cell's icon the same way, drops its frame and
            // disables sending.
            if (((LiveGiftBean) parent.getItemAtPosition(position)).getType().equals("1")) {
                view.findViewById(R.id.iv_show_gift_selected).setBackgroundResource(R.mipmap.icon_continue_gift);
            } else {
                view.findViewById(R.id.iv_show_gift_selected).setBackgroundResource(0);
            }
            view.findViewById(R.id.rel_gift_item).setBackgroundResource(0);
            mSelectedGiftItem = null;
            changeSendGiftBtnStatue(false);
        }
    }

    /**
     * For type "1" gifts, the normal send button (v) is hidden and a runnable ticks once a second.
     * Starting from 5, it shows 4, 3, 2 and 1, and on the fifth tick, with the count at 1,
     * restores the normal button. Other gifts are sent straight away.
     */
    private void onClickSendGift(View v) {
        if (mSelectedGiftItem != null && mSelectedGiftItem.getType().equals("1")) {
            v.setVisibility(View.GONE);

            if (mHandler == null) {
                return;
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mShowGiftSendOutTime == 1) {
                        recoverySendGiftBtnLayout();
                        mHandler.removeCallbacks(this);//去除回调
                    } else {
                        // Reposting before decrementing keeps the tick going once a second until
                        // the count reaches 1.
                        mHandler.postDelayed(this, 1000);
                        mShowGiftSendOutTime--;
                        tvCountDown.setText(String.valueOf(mShowGiftSendOutTime));
                    }
                }
            }, 1000);
            // For this type, doSendGift shows the repeat-send button in place of the hidden normal
            // one.
            doSendGift();
        } else {
            doSendGift();

        }
    }

    /**
     * Returns to normal send mode: clears the countdown text, shows the normal button, hides the
     * repeat one and resets the count to 5.
     */
    private void recoverySendGiftBtnLayout() {
        tvCountDown.setText("");
        btnSendGift.setVisibility(View.VISIBLE);
        mSendGiftBtn.setVisibility(View.GONE);
        mShowGiftSendOutTime = 5;
    }

    /**
     * Nothing is posted without a selection. The MessageEvent carries the selected gift under the
     * flag "gift" for whichever subscriber does the sending.
     */
    private void doSendGift() {
        if (mSelectedGiftItem != null) {
            if (mSelectedGiftItem.getType().equals("1")) {
                mSendGiftBtn.setVisibility(View.VISIBLE);
            } else
                changeSendGiftBtnStatue(true);
            MessageEvent messageEvent = new MessageEvent("gift", mSelectedGiftItem);
            EventBus.getDefault().post(messageEvent);

        }

    }

    /**
     * true draws the button blue and enables it; false draws it grey and disables it.
     */
    private void changeSendGiftBtnStatue(boolean statue) {
        if (statue) {
            btnSendGift.setBackground(getResources().getDrawable(R.drawable.background_blue_shi_50));
            btnSendGift.setEnabled(true);
        } else {
            btnSendGift.setBackground(getResources().getDrawable(R.drawable.background_grey_shi_50));
            btnSendGift.setEnabled(false);
        }
    }

    /**
     * Only "coin" events are handled, and they replace the balance text. Delivery on the main
     * thread lets the TextView be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.flag) {
            case "coin":
                tvGoldNum.setText(event.data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check keeps repeated onStart calls from registering twice. Events are received only
        // between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run after the fragment is destroyed, then cancels
        // outstanding gift requests.
        mHandler.removeCallbacksAndMessages(null);

        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
