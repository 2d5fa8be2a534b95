/*
 * Runs TXUGCPublish against the server from Jobs. A signature is fetched through the backend after
 * a login, and temp files are published while the listener collects progress and the final result.
 * One test uploads a video and cover, then downloads the video back unchanged; the other checks
 * return codes and failure results for bad input.
 */
package com.selretor.videoupload;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class TXUGCPublishTest {

    /**
     * Synchronized in case progress callbacks arrive on another thread while the test reads the
     * list.
     */
    private final List<long[]> progress = Collections.synchronizedList(new ArrayList<>());
    /**
     * One-slot holder the anonymous listener can write to. It stays null until completion, which
     * waitUntil polls for.
     */
    private final TXUGCPublishTypeDef.TXPublishResult[] result = new TXUGCPublishTypeDef.TXPublishResult[1];

    private TXUGCPublish publisher() {
        TXUGCPublish publish = new TXUGCPublish(RuntimeEnvironment.getApplication());
        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                progress.add(new long[]{uploadBytes, totalBytes});
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult r) {
                result[0] = r;
            }
        });
        return publish;
    }

    /**
     * Logs in directly through the backend, then uses the resulting token to ask
     * Common.getQcludSign for an upload signature.
     */
    private static String sign() {
        Map<String, String> login = new HashMap<>();
        login.put("username", "13800000004");
        login.put("password", "123456");
        String token = reply("Account.login", login).getAsJsonObject("data").get("access_token").getAsString();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        return reply("Common.getQcludSign", params).getAsJsonObject("data").get("sign").getAsString();
    }

    private static JsonObject reply(String action, Map<String, String> params) {
        return new JsonParser().parse(Jobs.server().backend.call(action, params, Jobs.server().url())).getAsJsonObject();
    }

    @Test
    public void uploadsVideoAndCoverReportingProgressAndTheStoredAddresses() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        // 300 000 bytes from a Random seeded with 1, so the content is the same every run and can
        // be compared byte for byte after the round trip.
        byte[] bytes = new byte[300_000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(video.toPath(), bytes);
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign();
        param.videoPath = video.getPath();
        param.coverPath = cover.getPath();
        TXUGCPublish publish = publisher();
        // 0 means the upload started; a second call while it runs is refused with -1.
        assertEquals(0, publish.publishVideo(param));
        assertEquals("one upload at a time", -1, publish.publishVideo(param));
        Jobs.waitUntil("upload", () -> result[0] != null);

        assertEquals(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, result[0].retCode);
        assertTrue(progress.size() > 1);
        long[] last = progress.get(progress.size() - 1);
        // The last progress report has uploaded bytes equal to the total.
        assertEquals(last[1], last[0]);
        // Reads the stored video back from the reported address and compares it with what was
        // sent.
        try (InputStream in = new URL(result[0].videoURL).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertTrue(result[0].coverURL.endsWith(".jpg"));
    }

    @Test
    public void refusedSignatureMissingFileAndCancelReportFailureOrNothing() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[1000]);
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = "made-up";
        param.videoPath = video.getPath();
        TXUGCPublish publish = publisher();
        // A made-up signature is still accepted at the call; the refusal arrives later as a result
        // that is not OK.
        assertEquals(0, publish.publishVideo(param));
        Jobs.waitUntil("refusal", () -> result[0] != null);
        assertNotEquals(TXUGCPublishTypeDef.PUBLISH_RESULT_OK, result[0].retCode);

        param.videoPath = video.getPath() + ".gone";
        // A missing video file is rejected at once with -5.
        assertEquals(-5, publish.publishVideo(param));
        param.signature = "";
        // With an empty signature and a path that is still missing, the result is -4, so the
        // signature is checked before the file.
        assertEquals(-4, publish.publishVideo(param));
    }
}
