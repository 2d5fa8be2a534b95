/*
 * Runs an in-app recharge. initPay creates a recharge order on the server, payOrder asks the
 * server for payment parameters, and the result goes to either the Alipay SDK or the WeChat SDK.
 * paymode, stored by initPay and read later inside payOrder, chooses the channel: 1 means Alipay
 * and any other value means WeChat. The Alipay call runs on a worker thread, and its result
 * returns through mHandler, which shows a status toast, fetches updated bean data on success and
 * posts EventBus events. The WeChat branch only sends the request; no WeChat result is handled
 * here.
 */
package com.selretor.phonelive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.AliPayResponse;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.MyBeanResponse;
import com.selretor.phonelive.entity.response.PaymentOrderNoResponse;
import com.selretor.phonelive.entity.response.WxPayResponse;
import com.selretor.phonelive.event.PayResultEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值
 */
public class PaymentHelper {

    /**
     * Serves as the context for SDK calls, toasts and the common request parameters.
     */
    private Activity activity;
    /**
     * Kept in a field because payOrder reads it inside an asynchronous callback; a second initPay
     * before the first order arrives changes the channel for both.
     */
    private int paymode = 0;

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }


    public void initPay(String id, Api api, String accessToken, int paymode) {
        this.paymode = paymode;
        Map<String, Object> maps = new HashMap<>();
        maps.putAll(ApiFactory.getCommonParameters(activity));
        maps.put("id", id);
        // Only a successful response continues; a server-side failure ends the flow silently,
        // while a thrown error shows a toast.
        api.rechargeCreate(maps)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String jsonString = GsonUtils.getInsatance().beanToJson(response);
                    boolean flag = GsonUtils.getInsatance().checkIsObjSuccess(jsonString);
                    if (flag) {
                        // order_no and order_type from this response are passed unchanged to
                        // payOrder, which sends them back together with a pay_method.
                        PaymentOrderNoResponse orderNoResponse = response.getData();
                        String order_no = orderNoResponse.getOrder_no();
                        String order_type = orderNoResponse.getOrder_type();
                        payOrder(order_no, api, accessToken, order_type);
                    }


                }, throwable ->

                {
                    ThrowableExtension.printStackTrace(throwable);
                    Toasty.info(activity, "创建充值订单失败").show();
                });

    }

    private void payOrder(String orderId, Api api, String accessToken, String order_type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("order_no", orderId);
        maps.put("order_type", order_type);
        maps.putAll(ApiFactory.getCommonParameters(activity));

        if (this.paymode == 1) {//支付宝
            // Channel identifier sent to the server; third_data in the reply is an opaque string
            // passed straight to the SDK.
            maps.put("pay_method", "alipay_app");
            api.unifiedorderAli(maps).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        String jsonString = GsonUtils.getInsatance().beanToJson(response);
                        boolean flag = GsonUtils.getInsatance().checkIsObjSuccess(jsonString);
                        if (flag) {
                            AliPayResponse aliPayResponse = response.getData();
                            String thirdData = aliPayResponse.getThird_data();
                            payV2(thirdData);
                        }

                    }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                        Toasty.info(activity, "支付宝支付失败").show();
                    });
        } else {//微信
            maps.put("pay_method", "wxpay_app");
            api.unifiedorderWx(maps).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(response -> {
                        String jsonString = GsonUtils.getInsatance().beanToJson(response);
                        boolean flag = GsonUtils.getInsatance().checkIsObjSuccess(jsonString);
                        if (flag) {
                            WxPayResponse wxPayResponse = response.getData();
                            WxPayResponse.ThirdDataBean thirdData = wxPayResponse.getThird_data();
                            String appid = thirdData.getAppid();
                            // Saved as the application property "appid" so code outside this class
                            // can read the id this request used.
                            MyApplication.getInstance().setProperty("appid", appid);
                            // The app id comes from the server response, so the SDK is registered
                            // on each payment rather than once.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appid, true);
                            msgApi.registerApp(appid);
                            boolean aBoolean = msgApi.isWXAppInstalled();
                            // Without the WeChat app installed, the request is never sent and only
                            // a toast is shown.
                            if (!aBoolean) {
                                Toasty.info(activity, "你没有安装微信").show();
                            } else {
                                // Every PayReq field, including the signature, is copied from the
                                // server's third_data; nothing is signed on the device.
                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId = thirdData.getPartnerid();
                                request.prepayId = thirdData.getPrepayid();
                                request.nonceStr = thirdData.getNoncestr();
                                request.timeStamp = thirdData.getTimestamp();
                                request.packageValue = thirdData.getPackageX();
                                request.sign = thirdData.getSign();
                                msgApi.sendReq(request);
                            }

                        }

                    }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                        Toasty.info(activity, "微信支付失败").show();
                    });
        }

    }


    public void payV2(String thirdData) {
        final String orderInfo = thirdData;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends and returns a map whose "resultStatus"
                // entry mHandler reads.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("pay_log", "result=" + result.toString());
                // The map is posted to mHandler so the toasts and events run on the handler's
                // thread, not on this worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The only message type mHandler handles; any other what value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = result.get("resultStatus");
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toasty.info(activity, "支付成功").show();
                        // Sends update_bean "1"; on success the response's bean value is posted as
                        // PayResultEvent, and on error only a toast is shown.
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("update_bean", "1");
                        maps.putAll(ApiFactory.getCommonParameters(activity));
                        ApiFactory.getApi(activity).getApiServiceV2().rechargeIndex(maps).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                                .subscribe(response -> {
                                    String jsonString = GsonUtils.getInsatance().beanToJson(response);
                                    Boolean flag = GsonUtils.getInsatance().checkIsObjSuccess(jsonString);
                                    if (flag) {
                                        MyBeanResponse data = response.getData();
                                        String bean = data.getBean();
                                        EventBus.getDefault().post(new PayResultEvent(bean));
                                    }
                                }, throwable -> Toasty.info(activity, "我的\u5498\u8c37\u8c46请求错误").show());
                        // Posted immediately, without waiting for the request above to finish.
                        EventBus.getDefault().post(new MessageEvent("chortcutCallback", "success"));
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Toasty.info(activity, "支付结果确认中").show();
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            Toasty.info(activity, "取消支付").show();
                        } else {
                            Toasty.info(activity, "支付失败").show();
                        }
                        EventBus.getDefault().post(new MessageEvent("chortcutCallback", "error"));
                    }
                    break;
                }
            }
        }
    };
}
