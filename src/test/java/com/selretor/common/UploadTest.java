/*
 * Drives video publishing end to end under Robolectric. It chooses or records a video, fills the
 * publish form, picks a channel and queues the upload. Then it starts the upload service and polls
 * the backend until the video is listed among the user's publications. A third test uses the
 * my-uploads screen to delete a published video through the server and to cancel a queued one,
 * which empties the local queue. Each test signs in and grants every requested permission before
 * queuing.
 */
package com.selretor.common;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretor.common.activity.videopreview.VideoEditUploadActivity;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.ui.activity.MyUpLoadVideoActivity;
import com.selretor.shortvideo.choose.TCVideoChooseActivity;
import com.selretor.videorecord.TCVideoRecordActivity;
import com.selretor.videoupload.uploadmodule.HttpUploadManager;
import com.selretor.videoupload.server.UploadVideoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class UploadTest {

    /** Chooses or records a video, fills the publish form it opens and returns the my-uploads screen it asks for. */
    private static Intent queue(String title, Class<? extends TCVideoChooseActivity> source) throws Exception {
        // setup() runs the picker through create, start and resume, and the picker is expected to
        // start its request for a video by then; that request is read next.
        TCVideoChooseActivity picker = Robolectric.buildActivity(source).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        // Recording path: the capture intent names an output Uri. The test writes 50,000 zero
        // bytes through the content resolver in place of the camera, then reports success with no
        // data intent.
        if (source == TCVideoRecordActivity.class) {
            assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, asked.intent.getAction());
            android.net.Uri output = asked.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.OutputStream camera = picker.getContentResolver().openOutputStream(output)) {
                camera.write(new byte[50_000]);
            }
            shadowOf(picker).receiveResult(asked.intent, android.app.Activity.RESULT_OK, null);
        } else {
            // Choosing path: a temporary 50,000-byte file is given a 42000 ms duration and a 16x9
            // first frame in the metadata retriever shadow, so the app can read both. The 42000 ms
            // is later expected back from the server as 00:42.
            assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
            File video = File.createTempFile("mine", ".mp4");
            Files.write(video.toPath(), new byte[50_000]);
            ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "42000");
            ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0, android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888));
            shadowOf(picker).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        }
        // The picker's result is expected to start the publish form; Jobs.next asserts that class
        // and builds it from the started intent.
        VideoEditUploadActivity form = Jobs.next(picker, VideoEditUploadActivity.class);
        Jobs.type(form, R.id.et_videoTitle, title);
        Jobs.type(form, R.id.et_videoContent, "在海边拍的");
        Jobs.tap(form, R.id.tv_game_choice);
        com.selretor.phonelive.ui.activity.VideoChannelActivity channels = Jobs.next(form, com.selretor.phonelive.ui.activity.VideoChannelActivity.class);
        RecyclerView grid = Jobs.firstOf(channels.getWindow().getDecorView(), RecyclerView.class);
        // The channel list fills asynchronously, so the test waits until a row with that text is
        // shown.
        Jobs.waitUntil("channels", () -> Jobs.withText(grid, "生活") != null);
        View channel = Jobs.withText(grid, "生活");
        // withText returns the matching TextView itself; climbing to the grid's direct child
        // reaches the row view, whose click picks the channel.
        while (channel.getParent() != grid) {
            channel = (View) channel.getParent();
        }
        channel.performClick();
        // Picking a channel must finish the channel screen.
        assertTrue(channels.isFinishing());
        // Only the chosen-video path checks the publishing rules link and uploads its own cover;
        // the recorded path keeps whatever cover the form already has.
        if (source == TCVideoChooseActivity.class) {
            Jobs.tap(form, R.id.tv_pushrule);
            // The rules screen gets its page through a url extra ending in the pub_rule page.
            assertTrue(shadowOf(form).getNextStartedActivity().getStringExtra("url").endsWith("/web/pub_rule.html"));
            Jobs.tap(form, R.id.iv_videoUpdateCover);
            org.robolectric.shadows.ShadowActivity.IntentForResult picker2 = shadowOf(form).getNextStartedActivityForResult();
            File cover = File.createTempFile("cover", ".jpg");
            Files.write(cover.toPath(), new byte[]{1, 2, 3});
            java.util.ArrayList<String> photos = new java.util.ArrayList<>();
            photos.add(cover.getAbsolutePath());
            // The photo picker's result lists file paths under SELECTED_PHOTOS. The wait holds
            // until the form's private coverURL field points into the server's cover upload
            // folder.
            shadowOf(form).receiveResult(picker2.intent, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
            Jobs.waitUntil("cover", () -> org.robolectric.util.ReflectionHelpers.<String>getField(form, "coverURL").contains("/files/uploads/cover/"));
        }
        // Clearing earlier started activities ensures that the activity found after the upload tap
        // is the one started by queuing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(form, R.id.btn_video_upload);
        // Queuing may finish after a server reply, so the test polls until the application has
        // started an activity, then asserts that it is the my-uploads screen.
        Jobs.waitUntil("queued", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent uploads = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyUpLoadVideoActivity.class.getName(), uploads.getComponent().getClassName());
        return uploads;
    }

    @Test
    public void aChosenVideoIsQueuedUploadedAndPublished() throws Exception {
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        Intent uploads = queue("我的第一个视频", TCVideoChooseActivity.class);

        // The intent that queue returns is replayed to build the my-uploads screen as the system
        // would.
        MyUpLoadVideoActivity screen = Robolectric.buildActivity(MyUpLoadVideoActivity.class, uploads).setup().visible().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        Jobs.waitUntil("the queued row", () -> Jobs.withText(rows, "我的第一个视频") != null);
        // Opening the screen is expected to start the upload service. Robolectric only records a
        // started service, so the test creates the service and delivers one start command itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, service).create().startCommand(0, 1);

        // Film.ownPublishFilm is called directly on the backend with the signed-in token and
        // offset 0 to list the user's first page of publications.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        // The poll passes an empty third argument until the title appears. The list is then
        // fetched once more with the server URL. It must show channel 7, a video under
        // /files/uploads/vod, duration 00:42 from the 42000 ms metadata, and a cover under
        // /files/uploads/cover/.
        Jobs.waitUntil("published", () -> Jobs.server().backend.call("Film.ownPublishFilm", params, "").contains("我的第一个视频"));
        String mine = Jobs.server().backend.call("Film.ownPublishFilm", params, Jobs.server().url());
        assertTrue(mine.contains("\"channel\":\"7\"") && mine.contains("/files/uploads/vod") && mine.contains("\"duration\":\"00:42\"") && mine.contains("/files/uploads/cover/"));
    }

    @Test
    public void aCreatorPublishesWithTheDownloadChoiceShown() throws Exception {
        // Signs in with an account the server already has instead of a new one; the published
        // record must then carry is_down 1.
        Jobs.login("13800000001");
        Jobs.grantAll();
        MyUpLoadVideoActivity screen = Robolectric.buildActivity(MyUpLoadVideoActivity.class, queue("创作者的视频", TCVideoChooseActivity.class)).setup().visible().get();
        Robolectric.buildService(UploadVideoService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        Jobs.waitUntil("published", () -> Jobs.server().backend.call("Film.ownPublishFilm", params, "").contains("创作者的视频"));
        String mine = Jobs.server().backend.call("Film.ownPublishFilm", params, "");
        // The reply is passed as the assertion message, so a failure shows what the server
        // returned.
        assertTrue(mine, mine.contains("\"is_down\":\"1\""));
    }

    @Test
    public void myUploadsCancelAQueuedUploadAndDeleteAPublishedVideo() throws Exception {
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // Two videos are published straight through Film.publish. Together with the recorded one,
        // the list should then hold exactly three rows.
        for (String title : new String[]{"早先发布的一", "早先发布的二"}) {
            params.put("title", title);
            params.put("video_url", "http://localhost/files/v.mp4");
            Jobs.server().backend.call("Film.publish", params, "");
        }
        // This test never starts the upload service, so the recorded video stays in the local
        // queue.
        MyUpLoadVideoActivity mine = Robolectric.buildActivity(MyUpLoadVideoActivity.class, queue("还在排队的", TCVideoRecordActivity.class)).setup().visible().get();
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        Jobs.waitUntil("rows", () -> rows.getAdapter().getItemCount() == 3);

        // Deleting a published row goes through the server. Afterwards the backend no longer lists
        // it, and the screen shows only the other published title.
        more(rows, "早先发布的一").findViewById(R.id.ibtn_delete).performClick();
        Jobs.waitUntil("deleted", () -> rows.getAdapter().getItemCount() == 2);
        params.put("offset", "0");
        String left = Jobs.server().backend.call("Film.ownPublishFilm", params, "");
        assertTrue(left.contains("早先发布的二") && !left.contains("早先发布的一"));
        assertTrue(Jobs.withText(rows, "早先发布的二") != null && Jobs.withText(rows, "早先发布的一") == null);

        // Deleting the queued row removes it from the screen and leaves HttpUploadManager's stored
        // queue empty.
        more(rows, "还在排队的").findViewById(R.id.ibtn_delete).performClick();
        Jobs.waitUntil("cancelled", () -> rows.getAdapter().getItemCount() == 1 && Jobs.withText(rows, "还在排队的") == null);
        assertTrue(HttpUploadManager.getInstance().selsectAllVideo().isEmpty());
    }

    /** Opens the more popup of the row showing a title. */
    private static View more(RecyclerView rows, String title) {
        // Climbs from the title view to the row, taps its more button and returns the content of
        // the latest popup window, where the caller finds the delete button.
        View row = Jobs.withText(rows, title);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
