package com.selretor.common;

import android.content.Intent;

import com.selretor.common.activity.videopreview.VideoEditUploadActivity;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.ui.activity.MyUpLoadVideoActivity;
import com.selretor.videoupload.server.UploadVideoService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class UploadTest {

    @Test
    public void aChosenVideoIsQueuedUploadedAndPublished() throws Exception {
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        File video = File.createTempFile("mine", ".mp4");
        Files.write(video.toPath(), new byte[50_000]);
        File cover = File.createTempFile("mine", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), VideoEditUploadActivity.class)
                .putExtra("mVideoPath", video.getPath()).putExtra("mCoverImagePath", cover.getPath()).putExtra("mVideoDuration", 42000L);
        VideoEditUploadActivity form = Robolectric.buildActivity(VideoEditUploadActivity.class, chosen).setup().visible().get();
        Jobs.type(form, R.id.et_videoTitle, "我的第一个视频");
        Jobs.type(form, R.id.et_videoContent, "在海边拍的");
        EventBus.getDefault().post(new ChannelChooseEvent(new com.google.gson.Gson().fromJson("{\"id\":\"7\",\"name\":\"生活\"}", FilmChannelResponse.class)));
        Jobs.tap(form, R.id.btn_video_upload);
        Jobs.waitUntil("queued", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent uploads = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyUpLoadVideoActivity.class.getName(), uploads.getComponent().getClassName());

        Robolectric.buildActivity(MyUpLoadVideoActivity.class, uploads).setup().visible().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, service).create().startCommand(0, 1);

        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        Jobs.waitUntil("published", () -> Jobs.server().backend.call("Film.ownPublishFilm", params, "").contains("我的第一个视频"));
        String mine = Jobs.server().backend.call("Film.ownPublishFilm", params, Jobs.server().url());
        assertTrue(mine.contains("\"channel\":\"7\"") && mine.contains("/files/uploads/vod"));
    }
}
