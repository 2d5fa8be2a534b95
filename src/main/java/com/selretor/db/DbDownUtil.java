package com.selretor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selretor.phonelive.application.MyApplication;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Singleton over the downloaded videos in the "bugu_db" database, as DbUploadUtil is for the
 * uploads.
 */
public class DbDownUtil {
    private static volatile DbDownUtil db;

    private static final String dbName = "bugu_db";
    private Context context = MyApplication.getInstance();
    private DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, dbName);

    public static DbDownUtil getInstance() {
        if (db == null) {
            synchronized (DbDownUtil.class) {
                if (db == null) {
                    db = new DbDownUtil();
                }
            }
        }
        return db;
    }

    private VideoDownDao getDao() {
        SQLiteDatabase database = openHelper.getWritableDatabase();
        return new DaoMaster(database).newSession().getVideoDownDao();
    }

    public void save(VideoDown info) {
        getDao().insert(info);
    }

    public void update(VideoDown info) {
        getDao().update(info);
    }

    public void deleteDowninfo(VideoDown info) {
        getDao().delete(info);
    }

    /**
     * The download of the video with this id, or null when it was not downloaded.
     */
    public VideoDown queryDownBy(String videoId) {
        QueryBuilder<VideoDown> qb = getDao().queryBuilder();
        qb.where(VideoDownDao.Properties.Video_id.eq(videoId));
        List<VideoDown> list = qb.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every download, newest first; never null.
     */
    public List<VideoDown> queryDownAll() {
        return getDao().queryBuilder().orderDesc(VideoDownDao.Properties.Id).list();
    }
}
