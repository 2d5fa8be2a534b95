/*
 * Maps VideoUpload objects to the sixteen-column VIDEO_UPLOAD table for greenDAO, following the
 * same pattern as VideoDownDao. Properties fixes each column's ordinal, bindValues writes a field
 * at bind index ordinal + 1, and readEntity reads it back at offset + ordinal. Adding or moving a
 * column therefore means changing createTable, Properties, both bindValues overloads and
 * readEntity together. mState is the only field besides the key that is not text, and it is always
 * stored.
 */
package com.selretor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selretor.videoupload.uploadmodule.VideoUpload;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_UPLOAD".
 */
public class VideoUploadDao extends AbstractDao<VideoUpload, Long> {

    public static final String TABLENAME = "VIDEO_UPLOAD";

    /**
     * Properties of entity VideoUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in _id; every other property maps to an upper-case column
         * of the same name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Describe = new Property(4, String.class, "describe", false, "DESCRIBE");
        public final static Property Video_id = new Property(5, String.class, "video_id", false, "VIDEO_ID");
        public final static Property Video_url = new Property(6, String.class, "video_url", false, "VIDEO_URL");
        public final static Property Cover_url = new Property(7, String.class, "cover_url", false, "COVER_URL");
        public final static Property Videopath = new Property(8, String.class, "videopath", false, "VIDEOPATH");
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property Channel = new Property(10, String.class, "channel", false, "CHANNEL");
        public final static Property Duration = new Property(11, String.class, "duration", false, "DURATION");
        /**
         * mState is an int, matching M_STATE INTEGER NOT NULL; all other fields except the key are
         * nullable text.
         */
        public final static Property MState = new Property(12, int.class, "mState", false, "M_STATE");
        public final static Property Coverpath = new Property(13, String.class, "coverpath", false, "COVERPATH");
        public final static Property User_id = new Property(14, String.class, "user_id", false, "USER_ID");
        /**
         * is_down is held as text, not as a flag, so whatever string the entity carries is stored
         * unchanged.
         */
        public final static Property Is_down = new Property(15, String.class, "is_down", false, "IS_DOWN");
    }

    public VideoUploadDao(DaoConfig config) {
        super(config);
    }

    public VideoUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so creating over an existing table is a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the ordinals in Properties, since binding and reading go by
        // position, not by name. A new column added only here would shift nothing else but would
        // never be written or read.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_UPLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SIGN\" TEXT," +
                "\"TIME\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"DESCRIBE\" TEXT," +
                "\"VIDEO_ID\" TEXT," +
                "\"VIDEO_URL\" TEXT," +
                "\"COVER_URL\" TEXT," +
                "\"VIDEOPATH\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"CHANNEL\" TEXT," +
                "\"DURATION\" TEXT," +
                "\"M_STATE\" INTEGER NOT NULL," +
                "\"COVERPATH\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"IS_DOWN\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this becomes DROP TABLE IF EXISTS, so DevOpenHelper's upgrade does
        // not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_UPLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoUpload entity) {
        // Clearing first makes each text field skipped below as null write NULL, not a value an
        // earlier entity bound to a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite assigns a new autoincrement id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sign = entity.getSign();
        if (sign != null) {
            // Each text field is bound only when non-null; a skipped one leaves its column NULL.
            stmt.bindString(2, sign);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(5, describe);
        }
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(6, video_id);
        }
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(7, video_url);
        }
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(8, cover_url);
        }
        String videopath = entity.getVideopath();
        if (videopath != null) {
            stmt.bindString(9, videopath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(11, channel);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
        // Always bound, because M_STATE accepts no NULL.
        stmt.bindLong(13, entity.getmState());
        // COVERPATH comes after M_STATE: ordinal 13, so bind index 14.
        String coverpath = entity.getCoverpath();
        if (coverpath != null) {
            stmt.bindString(14, coverpath);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(15, user_id);
        }
        String is_down = entity.getIs_down();
        if (is_down != null) {
            // Last column: ordinal 15, so bind index 16.
            stmt.bindString(16, is_down);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoUpload entity) {
        // Same bindings as the Database overload above, for raw platform statements. The two must
        // list the same indexes, or rows written through one path would differ from the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(5, describe);
        }
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(6, video_id);
        }
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(7, video_url);
        }
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(8, cover_url);
        }
        String videopath = entity.getVideopath();
        if (videopath != null) {
            stmt.bindString(9, videopath);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(11, channel);
        }
        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(12, duration);
        }
        // Bind index 13 matches ordinal 12, as in the overload above.
        stmt.bindLong(13, entity.getmState());
        String coverpath = entity.getCoverpath();
        if (coverpath != null) {
            stmt.bindString(14, coverpath);
        }
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(15, user_id);
        }
        String is_down = entity.getIs_down();
        if (is_down != null) {
            stmt.bindString(16, is_down);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the first of this entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoUpload readEntity(Cursor cursor, int offset) {
        // Fills a fresh object through the three-argument readEntity, so both overloads share one
        // column mapping.
        VideoUpload entity = new VideoUpload();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoUpload entity, int offset) {
        // Column i is read at offset + i. With offset 0, M_STATE is cursor column 12 and IS_DOWN
        // is column 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescribe(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideo_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideopath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChannel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDuration(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Read without a null check, as M_STATE is NOT NULL.
        entity.setmState(cursor.getInt(offset + 12));
        entity.setCoverpath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A NULL IS_DOWN becomes a null field, not an empty string.
        entity.setIs_down(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoUpload entity, long rowId) {
        // Copies the id SQLite assigned on insert back into the entity, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoUpload entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoUpload entity) {
        // Expects a non-null entity; a null id means the row has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type accept setters, so greenDAO may write into them, as
        // updateKeyAfterInsert does with the id.
        return true;
    }

}
