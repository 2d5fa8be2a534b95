/*
 * Builds the greenDAO session over one database. Each of three DAO configs is cloned from the
 * shared map, given an identity scope of the requested type, used to build a DAO bound to this
 * session, and registered under its entity class. clear() empties those three identity scopes.
 */
package com.selretor.db;

import com.selretor.phonelive.entity.response.SearchHistory;
import com.selretor.videoupload.uploadmodule.VideoUpload;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

	//缓存视频下载信息的数据库配置
	private final DaoConfig videoDownDaoConfig;

	//搜索历史记录
	private final DaoConfig searchHistoryDaoConfig;
	//视频上传信息的数据库配置
	private final DaoConfig videoUploadDaoConfig;

	private final VideoDownDao videoDownDao;

	private final SearchHistoryDao searchHistoryDao;
	private final VideoUploadDao videoUploadDao;

	public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);

		// Cloning keeps this session's identity scope apart from the map's configs and from other
		// sessions. If the map lacks any of the three DAO classes, get returns null and clone
		// throws.
		videoDownDaoConfig = daoConfigMap.get(VideoDownDao.class).clone();
		videoDownDaoConfig.initIdentityScope(type);

		searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
		searchHistoryDaoConfig.initIdentityScope(type);

		videoUploadDaoConfig = daoConfigMap.get(VideoUploadDao.class).clone();
		videoUploadDaoConfig.initIdentityScope(type);

		videoDownDao = new VideoDownDao(videoDownDaoConfig, this);

		searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
		videoUploadDao = new VideoUploadDao(videoUploadDaoConfig, this);

		// Registration lets generic session calls such as insert(entity) find the right DAO by the
		// entity's class.
		registerDao(VideoDown.class, videoDownDao);

		registerDao(SearchHistory.class, searchHistoryDao);
		registerDao(VideoUpload.class, videoUploadDao);
	}

	public void clear() {
		videoDownDaoConfig.clearIdentityScope();

		searchHistoryDaoConfig.clearIdentityScope();
		videoUploadDaoConfig.clearIdentityScope();
	}

	public VideoDownDao getVideoDownDao() {
		return videoDownDao;
	}

	public SearchHistoryDao getSearchHistoryDao() {
		return searchHistoryDao;
	}

	public VideoUploadDao getVideoUploadDao() {
		return videoUploadDao;
	}

}
