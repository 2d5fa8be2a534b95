/*
 * Gives UI code one entry point to the upload queue. It starts UploadVideoService with the
 * upload-all action and forwards add, delete and list calls to VideoUploadController, while
 * updates go straight to DbUploadUtil.
 */
package com.selretor.videoupload.uploadmodule;

import android.app.Activity;
import android.content.Intent;

import com.selretor.db.DbUploadUtil;
import com.selretor.phonelive.application.MyApplication;

import java.util.List;

public class HttpUploadManager {
    private static volatile HttpUploadManager INSTANCE = null;
    private DbUploadUtil db;
    public HttpUploadManager() {
        db = DbUploadUtil.getInstance();
    }

    /**
     * Double-checked lazy singleton; the volatile field makes the constructed instance visible to
     * other threads.
     */
    public static HttpUploadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpUploadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpUploadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 创建并且开启Upload Server服务
     */
    public void startserver(Activity context) {
        // This action must equal the one onStartCommand accepts, otherwise the service returns
        // without uploading. The implicit intent is made explicit before the service is started.
        Intent service = new Intent("INTENT_SERVICE_UPLOAD_ALL");
        context.startService(MyApplication.createExplicitFromImplicitIntent(context, service));
    }

    /**
     * 添加视频到上传队列
     */
    public void addVideo(VideoUpload videoUpload) {
        VideoUploadController.getInsatance().addUpload(videoUpload);
    }

    /**
     * 从上传队列删除视频
     */
    public void deleteVideo(VideoUpload videoUpload) {
        VideoUploadController.getInsatance().removeUpload(videoUpload);
    }

    /**
     * 更新视频
     */
    public void updateVideo(VideoUpload videoUpload) {
        // Writes to the database only and, unlike add and delete, does not reload the controller's
        // list.
        db.update(videoUpload);
    }

    /**
     * 查询所有视频
     */
    public List<VideoUpload> selsectAllVideo() {
        return VideoUploadController.getInsatance().getAllvideo();
    }
}
