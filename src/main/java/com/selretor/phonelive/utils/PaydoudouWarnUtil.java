/*
 * Asks the user to confirm paying for one video and, on confirmation, sends a buy request and
 * announces the now-paid video over EventBus. One lazily created shared instance holds the
 * context, video, source tag and position from the latest showPayWarnUtil call. setUI builds the
 * dialog, and its confirm button calls buyFilm. Listeners can tell whether a purchase came with a
 * list source by whether the event carries a position and source.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 购买播放单视频或者付费视频工具
 */

public class PaydoudouWarnUtil {

    private Context context;
    private VideoInfo videoInfo;
    protected Api api;
    private int pay_type = 0;
    public int from_way = -1;
    public int postion = -1;

    /**
     * The instance is created on the first getInsatance call, and class initialisation guarantees
     * there is only one.
     */
    private static class SingletonHolder {
        private static final PaydoudouWarnUtil instance = new PaydoudouWarnUtil();
    }

    public static final PaydoudouWarnUtil getInsatance() {
        return SingletonHolder.instance;
    }


    public void showPayWarnUtil(Context context, VideoInfo videoInfo, int pay_type, int from_way, int postion) {
        this.from_way = from_way;
        this.context = context;
        this.videoInfo = videoInfo;
        this.postion = postion;
        setUI(this.videoInfo);
    }

    /**
     * Resets from_way and postion to -1 so values left from an earlier call cannot make buyFilm
     * post the positioned event.
     */
    public void showPayWarnUtil(Context context, VideoInfo videoInfo, int pay_type) {
        this.from_way = -1;
        this.postion = -1;
        this.context = context;
        this.videoInfo = videoInfo;
        setUI(this.videoInfo);
    }

    public void setUI(VideoInfo videoInfo) {
        CommonDialog commonDialog = new CommonDialog(context);
        // Cancel only closes the dialog; confirm starts the purchase and closes it without waiting
        // for the result.
        commonDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
            }
        }).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyFilm(videoInfo);
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        commonDialog.mTips.setText("确认支付" + videoInfo.getFilm_price() + "\u5498\u8c37\u8c46观看视频吗？");
        commonDialog.mTxtCancel.setText(context.getResources().getString(R.string.paydialogcancle));
        commonDialog.mTxtSure.setText(context.getResources().getString(R.string.paydialogOK));
    }


    public void buyFilm(VideoInfo videoInfo) {
        api = ApiFactory.getApi(context).getApiServiceV2();
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", videoInfo.getId());
        maps.putAll(ApiFactory.getCommonParameters(context));
        // Copied at call time, so a later showPayWarnUtil on this shared instance before the
        // response arrives cannot change the source and position the event reports.
        final int fromWay = from_way;
        final int pos = postion;
        api.buyFilm(maps)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String jsonString = GsonUtils.getInsatance().beanToJson(response);
                    Log.e("buyFilm==", jsonString);
                    // When the server reports failure, nothing is marked, posted or shown.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(jsonString)) {
                        videoInfo.setIs_pay(true);
                        // -1 means no source was given, so the event carries only the video;
                        // otherwise it also carries position and source.
                        if (fromWay == -1) {
                            EventBus.getDefault().post(new PayVideoManagerEvent(videoInfo));
                        } else {
                            EventBus.getDefault().post(new PayVideoManagerEvent(videoInfo, pos, fromWay));
                        }

                        Toasty.info(context, response.getMsg()).show();
                    }

                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    // getMessage can be null, and anything thrown by the toast or log is swallowed
                    // so the error callback never rethrows.
                    try {
                        Toasty.info(context, "购买失败").show();
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {
                    }

                });
    }

}
