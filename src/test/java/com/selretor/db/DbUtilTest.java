/*
 * Checks the local database helpers under a Robolectric runner. The upload queue is filtered by
 * user id and listed newest first, and updates and deletes act on the stored id. Downloads are
 * looked up by video id, and deleting a search keyword removes every copy of it.
 */
package com.selretor.db;

import com.selretor.phonelive.entity.response.SearchHistory;
import com.selretor.videoupload.uploadmodule.VideoUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.selretor.phonelive.StandInRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class DbUtilTest {

    /**
     * Builds a waiting upload (state 2) whose title and video and cover paths come from the sign,
     * so that rows can be told apart; the cloud id and URLs start empty.
     */
    private static VideoUpload upload(String sign, String user) {
        return new VideoUpload(sign, "1", "title " + sign, "d", "", "", "", "/v/" + sign + ".mp4", "0", "1", "30", 2,
                "/c/" + sign + ".jpg", user, "0");
    }

    @Test
    public void uploadQueueIsKeptPerUserNewestFirst() {
        DbUploadUtil db = DbUploadUtil.getInstance();
        VideoUpload first = upload("s1", "7");
        db.save(first);
        db.save(upload("s2", "8"));
        VideoUpload third = upload("s3", "7");
        db.save(third);

        List<VideoUpload> mine = db.queryUploadByUserId("7");
        assertEquals(2, mine.size());
        assertEquals("title s3", mine.get(0).getTitle());
        assertTrue(db.queryUploadByUserId("9").isEmpty());

        // The changed state reaches the database only through update; reading by id afterwards
        // gives 4.
        first.setmState(4);
        db.update(first);
        assertEquals(4, db.queryUploadBy(first.getId()).getmState());

        // After s3 is deleted, a lookup by its id gives null and user 7 has one row left.
        db.deleteUploadinfo(third);
        assertNull(db.queryUploadBy(third.getId()));
        assertEquals(1, db.queryUploadByUserId("7").size());
    }

    @Test
    public void downloadsAreFoundByVideoAndListedNewestFirst() {
        DbDownUtil db = DbDownUtil.getInstance();
        VideoDown a = new VideoDown(null, "2001", "a", "", "01:00", "10", "/a.mp4", 0, false);
        db.save(a);
        db.save(new VideoDown(null, "2002", "b", "", "01:00", "10", "/b.mp4", 0, false));

        // b was saved after a, so it heads the list.
        assertEquals("b", db.queryDownAll().get(0).getTitle());
        a.setProgress(100);
        db.update(a);
        assertEquals(100, db.queryDownBy("2001").getProgress());
        db.deleteDowninfo(a);
        assertNull(db.queryDownBy("2001"));
        assertEquals("b", db.queryDownBy("2002").getTitle());
    }

    @Test
    public void searchHistoryDeletesEveryMatchingKeyword() {
        DbUploadUtil db = DbUploadUtil.getInstance();
        // deleteAll first clears earlier history so that only this test's keywords remain.
        // Inserting 猫 twice and deleting it once must leave only 电影.
        db.deleteAll();
        db.insertKeyWords("猫");
        db.insertKeyWords("电影");
        db.insertKeyWords("猫");
        db.deleteKeyWords("猫");
        List<String> names = new ArrayList<>();
        for (SearchHistory h : db.queryHistoryList()) {
            names.add(h.getName());
        }
        assertEquals(java.util.Collections.singletonList("电影"), names);
        db.deleteAll();
        assertTrue(db.queryHistoryList().isEmpty());
    }
}
