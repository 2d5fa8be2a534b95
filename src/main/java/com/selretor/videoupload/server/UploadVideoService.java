/*
 * Runs a started Android service that works through the upload queue held by VideoUploadController
 * one item at a time. It picks the first waiting item, sends the file with TXUGCPublish, then
 * registers the returned video id and URLs with the server through api.publishFilm. Each outcome
 * is posted as a VideoUploadChangedEvent, and this same service receives it on the main thread.
 * The handler updates or removes the item and starts the next one, and the service stops itself
 * when no waiting item remains. The controller's upload sign names the item in flight, and
 * progress callbacks and cancel requests act only when their item's sign matches it.
 */
package com.selretor.videoupload.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selretor.db.DbUploadUtil;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;
import com.selretor.videoupload.TXUGCPublish;
import com.selretor.videoupload.TXUGCPublishTypeDef;
import com.selretor.videoupload.event.StopUploadVideoEvent;
import com.selretor.videoupload.event.VideoUpProgressChangeEvent;
import com.selretor.videoupload.event.VideoUploadChangedEvent;
import com.selretor.videoupload.uploadmodule.VideoUpload;
import com.selretor.videoupload.uploadmodule.VideoUploadController;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UploadVideoService extends Service {
    private DbUploadUtil db;
    private EventBus bus = EventBus.getDefault();
    protected Api api;
    private CompositeSubscription compositeSubscription;
    private String videoId;
    /**
     * Total byte count from the most recent progress callback; publishFilm sends it as film_size,
     * so it holds the size of whichever transfer last reported progress.
     */
    private long filmSize;
    /**
     * Creates a new TXUGCPublish for each item, so the listener callbacks refer to this item only.
     * The item's sign must already be stored in the controller for its progress to be shown.
     */
    public void pub(final VideoUpload videoUpload) {

        txugcPublish = new TXUGCPublish(this);

        //视频上传事件监听
        txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                videoId = videoUpload.getVideo_id();
                filmSize = totalBytes;
                // Percent truncated to a whole number: 512 of 2048 bytes gives 25.0.
                float pre = (int) ((float) uploadBytes / totalBytes * 100.0F);
                Log.e("uploadBytes==", pre + "%");
                // Only the item whose sign equals the controller's current sign updates the shared
                // progress. After the change-event handler clears the sign, late callbacks from a
                // finished transfer are ignored.
                if (VideoUploadController.getInsatance().getUploadsign().equals(videoUpload.getSign())) {
                    VideoUploadController.getInsatance().setUploadpro(pre);
                    EventBus.getDefault().post(new VideoUpProgressChangeEvent());
                }
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                Log.e("result====", result.toString());
                // A retCode of 0 takes the success path, but only the later server call decides
                // whether event state 1 is posted.
                if (result.retCode == 0) {
                    videoUpload.setVideo_id(result.videoId);
                    videoUpload.setVideo_url(result.videoURL);
                    // A cover the item already has is kept; the uploaded cover URL fills it only
                    // when cover_url is empty.
                    if (videoUpload.getCover_url().equals("")) {
                        videoUpload.setCover_url(result.coverURL);
                    }
                    publishFilm(videoUpload);
                } else {
                    // State 4 is set before posting, so the handler persists the item as failed
                    // and getNextUpload, which looks only for state 2, skips it.
                    videoUpload.setmState(4);
                    EventBus.getDefault().post(new VideoUploadChangedEvent(videoUpload, 2));
                    Log.e("上传腾讯云失败返回msg==", result.descMsg);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = videoUpload.getSign();
        param.videoPath = videoUpload.getVideopath(); //视频的路径
        param.coverPath = videoUpload.getCoverpath();  //封面的路径
        txugcPublish.publishVideo(param);
    }

    /**
     * Sends the item's metadata plus the transfer results to the server. The common parameters are
     * merged last, so on a key clash they overwrite the item's values.
     */
    private void publishFilm(VideoUpload videoUpload) {

        Util.getInsatance().getIMEI(MyApplication.getInstance());
        Util.getInsatance().getVersion(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("title", videoUpload.getTitle());
        params.put("describe", videoUpload.getDescribe());
        params.put("video_id", videoUpload.getVideo_id());
        params.put("video_url", videoUpload.getVideo_url());
        params.put("cover_url", videoUpload.getCover_url());
        params.put("channel", videoUpload.getChannel());
        params.put("type", videoUpload.getType());
        params.put("duration", videoUpload.getDuration());
        params.put("film_size", filmSize + "");
        params.put("is_down", videoUpload.getIs_down());
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.publishFilm(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    Log.e("toJson====", toJson);
                    // Success needs both a successful status in the JSON form and non-null data;
                    // if either fails, the item gets state 4 and event state 2 is posted.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        if (response.getData() != null) {
                            EventBus.getDefault().post(new VideoUploadChangedEvent(videoUpload, 1));
                        } else {
                            videoUpload.setmState(4);
                            EventBus.getDefault().post(new VideoUploadChangedEvent(videoUpload, 2));
                        }
                    } else {
                        videoUpload.setmState(4);
                        EventBus.getDefault().post(new VideoUploadChangedEvent(videoUpload, 2));
                    }
                }, throwable -> {
                    // A network or parsing error takes the same failure path, so the queue still
                    // moves on.
                    throwable.printStackTrace();
                    videoUpload.setmState(4);
                    EventBus.getDefault().post(new VideoUploadChangedEvent(videoUpload, 2));
                    Log.e("", throwable.getMessage());
                });
        // Kept so that onDestroy can unsubscribe a request that is still in flight.
        addSubscription(subscription);
    }

    /**
     * Creates the composite lazily on first use; onDestroy unsubscribes it and sets the field back
     * to null.
     */
    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    //腾讯云视频上传
    TXUGCPublish txugcPublish;

    /**
     * Guards uploadAll so that a repeated start command does not begin a second transfer while one
     * runs. It turns false only when no waiting item is left.
     */
    private boolean mCurrentlyUploading;

    /**
     * The sign is set before publishing, so the first progress callback already matches it. State
     * 3 is saved before the transfer begins. An exception here marks the item failed and posts
     * event state 2, so the queue advances to the next item.
     */
    private void startUpload(VideoUpload selection) {
        Log.i("UploadVideoService", selection.getTitle());
        try {
            //上传唯一标识
            VideoUploadController.getInsatance().setUploadsign(selection.getSign());
            selection.setmState(3);
            VideoUploadController.getInsatance().uploadvideo(selection);
            mCurrentlyUploading = true;
            pub(selection);
        } catch (Exception e) {
            selection.setmState(4);
            EventBus.getDefault().post(new VideoUploadChangedEvent(selection, 2));
            Log.e("上传腾讯云异常===", String.valueOf(e.getMessage()));
        }

    }

    /**
     * Called after each finished, failed or cancelled item. Starts the first item in state 2, or
     * clears the flag and stops the service when there is none.
     */
    void startNextUploadOrFinish() {
        Log.i("UploadVideoService", "startNextUploadOrFinish");
        VideoUpload nextUpload = VideoUploadController.getInsatance().getNextUpload();
        if (nextUpload != null) {
            startUpload(nextUpload);
        } else {
            mCurrentlyUploading = false;
            // looks like there's nothing else to do
            stopSelf();
        }
    }

    /**
     * Returns true when an upload is already running or one was just started. Returns false after
     * stopping the service because nothing waits.
     */
    private boolean uploadAll() {
        if (!mCurrentlyUploading) {
            VideoUpload nextUpload = VideoUploadController.getInsatance().getNextUpload();
            if (nextUpload != null) {
                startUpload(nextUpload);
            } else {
                // 所有任务已完成，没有更多任务可做了，停止服务
                mCurrentlyUploading = false;
                stopSelf();
                return false;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoUploadChangedEvent ev) {//一个任务完成后，自动上传队列中的下一个
        VideoUpload bean = ev.bean;
        // Progress and sign are cleared first, so callbacks from the finished transfer no longer
        // match any item.
        VideoUploadController.getInsatance().setUploadpro(0);
        VideoUploadController.getInsatance().setUploadsign("");
        // Any other state value is ignored, and the queue does not advance.
        switch (ev.state) {
            case 1:
                //服务器保存成功
                VideoUploadController.getInsatance().removeUpload(bean);
                startNextUploadOrFinish();
                break;
            case 2:
                //上传失败也开始上传下一个
                VideoUploadController.getInsatance().uploadvideo(bean);
                startNextUploadOrFinish();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StopUploadVideoEvent ev) {//取消上传
        VideoUpload bean = ev.bean;
        // Only the item whose sign matches the transfer in flight is cancelled; a mismatch, or no
        // publisher yet, does nothing.
        if (bean.getSign().equals(VideoUploadController.getInsatance().getUploadsign())) {
            if (txugcPublish != null) {
                txugcPublish.canclePublish();
                startNextUploadOrFinish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        db = DbUploadUtil.getInstance();
        api = ApiFactory.getApi(this).getApiServiceV2();
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        // 取消EventBus订阅
        super.onDestroy();
        bus.unregister(this);
        if (null != compositeSubscription && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only an upload-all intent (or a restart without intent) starts uploading
        if (intent != null && !"INTENT_SERVICE_UPLOAD_ALL".equals(intent.getAction())) {
            return START_NOT_STICKY;
        }
        // START_STICKY lets the system recreate the service with a null intent, which the check
        // above lets through to resume the queue.
        if (uploadAll()) {
            return START_STICKY;
        } else {
            return START_NOT_STICKY;
        }
    }

}
