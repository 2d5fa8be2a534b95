/*
 * Keeps the current user's upload queue as an in-memory list loaded from DbUploadUtil, and shares
 * the in-flight item's sign and progress with UploadVideoService. Each change made through
 * addUpload, removeUpload or uploadvideo writes the database first, clears the list, reloads it by
 * user id and posts MyLoadUIChangedEvent so the UI refreshes. Items are told apart by an integer
 * state: addUpload sets 2, getNextUpload and hasWaitingUploads look only for 2, and
 * getActiveUploadsCount leaves out 5.
 */
package com.selretor.videoupload.uploadmodule;

import android.content.Context;

import com.selretor.db.DbUploadUtil;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.videoupload.event.MyLoadUIChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoUploadController {
    private static VideoUploadController instance;
    private final Context mContext;
    /**
     * Cleared in place and then replaced by a fresh query after each database change.
     */
    private List<VideoUpload> mUploadingList;
    private DbUploadUtil db;
    private String uploadsign;
    private float uploadpro = 0;
    private int uploadPosition = -1;
    public VideoUploadController() {
        mContext = MyApplication.getInstance();
        db = DbUploadUtil.getInstance();
        // This load, and each reload after a change, queries by the user id current at that
        // moment.
        mUploadingList = db.queryUploadByUserId(MyApplication.getInstance().getUserId_2());

    }


    public final static VideoUploadController getInsatance() {
        if (instance == null) {
            synchronized (VideoUploadController.class) {
                if (instance == null) {
                    instance = new VideoUploadController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for null, or for an item already in the list as judged by List.contains and so
     * by VideoUpload's equals. Otherwise saves the item as state 2, which queues it for
     * getNextUpload, and returns true.
     */
    public boolean addUpload(VideoUpload selection) {
        if (selection != null) {
            synchronized (this) {
                if (!mUploadingList.contains(selection)) {
                    selection.setmState(2);
                    db.save(selection);
                    // reset clears the old list object in place before the reload. Lists
                    // earlier returned by getAllvideo are copies and keep their contents.
                    reset();
                    mUploadingList = db.queryUploadByUserId(MyApplication.getInstance().getUserId_2());
                    postEvent(new MyLoadUIChangedEvent());
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized int getActiveUploadsCount() {
        int count = 0;
        for (VideoUpload dd : mUploadingList) {

            // Counts every item not in state 5; items in states 2, 3 and 5 give a count of 2.
            if (dd.getmState() != 5) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns the first state-2 item in list order, or null when none waits; the service stops
     * itself on null.
     */
    public synchronized VideoUpload getNextUpload() {
        for (VideoUpload upload : mUploadingList) {
            if (upload.getmState() == 2) {
                return upload;
            }
        }

        return null;
    }

    /**
     * Positional read without the lock; an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public VideoUpload getpositon(int i) {
        if (mUploadingList != null) {
            return mUploadingList.get(i);
        } else {
            return null;
        }

    }


    public synchronized List<VideoUpload> getUploadingUploads() {
        return new ArrayList<>(mUploadingList);
    }

    public synchronized int getUploadsCount() {
        return (mUploadingList.size());
    }

    public synchronized boolean hasUploads() {
        return !mUploadingList.isEmpty();
    }

    public synchronized boolean hasWaitingUploads() {
        for (VideoUpload upload : mUploadingList) {
            if (upload.getmState() == 2) {
                return true;
            }

        }
        return false;
    }

    public synchronized boolean isOnUploadList(VideoUpload selection) {
        return mUploadingList.contains(selection);
    }

    public void removeUpload(VideoUpload selection) {
        synchronized (this) {
            synchronized (this) {
                db.deleteUploadinfo(selection);
                reset();

                mUploadingList = db.queryUploadByUserId(MyApplication.getInstance().getUserId_2());
                postEvent(new MyLoadUIChangedEvent());
            }
        }
    }

    /**
     * Persists whatever state the caller already set on the item, 3 when a transfer starts and 4
     * after a failure, then reloads the list.
     */
    public void uploadvideo(VideoUpload selection) {
        synchronized (this) {
            synchronized (this) {
                db.update(selection);
                reset();

                mUploadingList = db.queryUploadByUserId(MyApplication.getInstance().getUserId_2());
                postEvent(new MyLoadUIChangedEvent());
            }
        }
    }

    /**
     * This is a copy of the current list; later writes through this controller do not change it.
     */
    public synchronized List<VideoUpload> getAllvideo() {
        return new ArrayList<>(mUploadingList);

    }

    /**
     * Empties the list in place; it stays empty until the reload that callers make right after.
     */
    public void reset() {
        synchronized (this) {
            mUploadingList.clear();
        }
    }

    public int getUploadPosition() {
        return uploadPosition;
    }

    public void setUploadPosition(int uploadPosition) {
        this.uploadPosition = uploadPosition;
    }

    /**
     * 推送消息
     *
     * @param o
     */
    private void postEvent(Object o) {
        // 我们要发送的事件
        EventBus.getDefault().post(o);
    }

    /**
     * Sign of the item being transferred. The service sets it before each publish and clears it to
     * an empty string after each result.
     */
    public String getUploadsign() {
        return uploadsign;
    }

    public void setUploadsign(String uploadsigne) {
        uploadsign = uploadsigne;
    }

    /**
     * Whole-number percent of the matching transfer, reset to 0 after each result.
     */
    public float getUploadpro() {
        return uploadpro;
    }

    public void setUploadpro(float uploadpro) {
        this.uploadpro = uploadpro;
    }
}
