/*
 * Stores video upload records and search history keywords in one SQLite database through greenDAO.
 * A lazily created shared instance holds one open helper. Every public method takes a readable or
 * writable database from it, wraps that in a new DaoMaster and a new DaoSession, then works
 * through the matching DAO. Because sessions are made per call, entities loaded in one call are
 * not cached for the next.
 */
package com.selretor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.SearchHistory;
import com.selretor.videoupload.uploadmodule.VideoUpload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbUploadUtil {
    private static DbUploadUtil db;

    private static final String dbName = "bugu_db";  //  数据库
    private Context context = MyApplication.getInstance();
    private DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(context, dbName);

    /**
     * Creates the instance on the first call, rechecking under the class lock so concurrent first
     * calls build only one; later calls return it directly.
     */
    public static DbUploadUtil getInstance() {
        if (db == null) {
            synchronized (DbUploadUtil.class) {
                if (db == null) {
                    db = new DbUploadUtil();
                }
            }
        }

        return db;
    }


    /**
     * 获取只读数据库
     */
    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    /**
     * 获取可写数据库
     */
    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }


    //保存数据库信息
    public void save(VideoUpload info) {
        // Inserts a new row; update and delete below locate their row by the entity's key.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao downInfoDao = daoSession.getVideoUploadDao();
        downInfoDao.insert(info);
    }

    public void update(VideoUpload info) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao downInfoDao = daoSession.getVideoUploadDao();
        downInfoDao.update(info);
    }

    //删除数据库信息
    public void deleteUploadinfo(VideoUpload info) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao downInfoDao = daoSession.getVideoUploadDao();
        downInfoDao.delete(info);
    }

    //通过ID pkid查信息
    public VideoUpload queryUploadBy(long Id) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao downInfoDao = daoSession.getVideoUploadDao();
        QueryBuilder<VideoUpload> qb = downInfoDao.queryBuilder();
        qb.where(VideoUploadDao.Properties.Id.eq(Id));
        List<VideoUpload> list = qb.list();
        // Returns null when no row has this id, otherwise the first match; for example, an absent
        // id 5 gives null.
        return list.isEmpty() ? null : list.get(0);

    }

    //通过用户ID查信息，按ID倒序
    public List<VideoUpload> queryUploadByUserId(String UserId) {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao downInfoDao = daoSession.getVideoUploadDao();
        QueryBuilder<VideoUpload> qb = downInfoDao.queryBuilder();
        qb.where(VideoUploadDao.Properties.User_id.eq(UserId));
        // Highest id first: rows with ids 3, 7 and 5 come back as 7, 5, 3.
        qb.orderDesc(VideoUploadDao.Properties.Id);
        List<VideoUpload> list = qb.list();
        // When nothing matches, a new empty ArrayList is returned in place of the query's list.
        return list.isEmpty() ? new ArrayList<>() : list;
    }

    //查询所有的数据
    public List<VideoUpload> queryUploadAll() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        VideoUploadDao uploadInfoDao = daoSession.getVideoUploadDao();
        QueryBuilder<VideoUpload> qb = uploadInfoDao.queryBuilder();
        // No where or order clause, so every upload row comes back in database order.
        return qb.list();

    }


    /**
     * Opens the writable database and returns a new session each time; all the search history
     * methods below go through it.
     */
    public DaoSession getDaoSession(){
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession;
    }



    /*****************************************搜索历史保存到数据********************************************************************************/
    public void insertKeyWords(String keywords){

        SearchHistory searchHistory = new SearchHistory();

        searchHistory.setName(keywords);

        // The session finds SearchHistoryDao by the entity class registered in DaoSession. Nothing
        // here checks for an existing row with the same name, so repeating a keyword inserts it
        // again.
        getDaoSession().insert(searchHistory);

    }
    public void deleteAll(){
        SearchHistoryDao searchHistoryDao=getDaoSession().getSearchHistoryDao();
        List<SearchHistory> searchHistories=searchHistoryDao.loadAll();
        // Rows are loaded only to test for emptiness; deleteAll and its log run only when at least
        // one row exists.
        if(searchHistories.size()!=0&&!searchHistories.isEmpty()) {
            searchHistoryDao.deleteAll();
            Log.d("zjp","删除所有成功");
        }
    }

    public void deleteKeyWords(String keyWords) {

        SearchHistoryDao searchHistoryDao=getDaoSession().getSearchHistoryDao();

        List<SearchHistory> list=searchHistoryDao.queryBuilder().list();

        if(list!=null&&!list.isEmpty()){
            for(SearchHistory searchHistory:list){
                // TextUtils.equals is null-safe, so a null keyword matches rows whose name is
                // null; every matching row is deleted, not just the first.
                if(TextUtils.equals(keyWords,searchHistory.getName())){
                          searchHistoryDao.delete(searchHistory);
                          Log.d("zjp","删除关键字为："+keyWords+"成功");
                }
            }
            // Logged whenever the table had rows, even if none matched the keyword.
            Log.d("zjp","删除成功");
        }
    }



    public List<SearchHistory> queryHistoryList(){
        SearchHistoryDao searchHistoryDao= getDaoSession().getSearchHistoryDao();

        // No ordering is set, so rows come back in database order.
        return searchHistoryDao.queryBuilder().list();

    }



}
