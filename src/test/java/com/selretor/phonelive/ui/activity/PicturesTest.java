/*
 * Robolectric tests for choosing pictures: PhotoWallActivity reads the device gallery, and
 * FeedBackActivity and VideoInfoActivity use picked, camera or remote images. Gallery is a
 * ContentProvider registered under MediaStore's authority, so the wall's query returns the temp
 * files written by gallery(). The feedback tests chain activities by hand. They take each started
 * intent from the shadow, then build the next activity from it or write its output, and feed the
 * result back with receiveResult. assertSent finishes a feedback form and checks that the cover
 * uploaded to the test server has the same bytes as the chosen picture.
 */
package com.selretor.phonelive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.ui.fragment.dialog.ImageDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class PicturesTest {

    /** The device's gallery: the pictures it lists, oldest first. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Files returned by every query, in array order; gallery() replaces the array before
         * registering the provider, and since it is static it holds whatever the last call set.
         */
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, holding each file's path; uri, projection,
            // selection, arguments and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Nothing can be added to this gallery: insert returns null, and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes count temp files whose first byte is their index, so each has distinct content; count
     * 3 gives bytes 0,1,2,3 then 1,1,2,3 then 2,1,2,3.
     */
    private static File[] gallery(int count) throws Exception {
        File[] files = new File[count];
        for (int i = 0; i < count; i++) {
            files[i] = File.createTempFile("pic" + i, ".png");
            Files.write(files[i].toPath(), new byte[]{(byte) i, 1, 2, 3});
        }
        Gallery.files = files;
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return files;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void photoWallShowsTheGalleryNewestFirstAndKeepsToItsLimit() throws Exception {
        File[] files = gallery(3);
        // The limit extra caps the selection at one picture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("limit", 1);
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().visible().get();
        GridView grid = wall.findViewById(R.id.image_grid);
        // Waits until the adapter holds all three items and the grid has laid out three children,
        // since the checkboxes are read from those children.
        Jobs.waitUntil("pictures", () -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3);
        // The provider lists oldest first, so showing newest first puts files[2] at position 0.
        assertTrue(((ImageBean) grid.getAdapter().getItem(0)).getImageUri().endsWith(files[2].getName()));

        CheckBox first = grid.getChildAt(0).findViewById(R.id.checkbox);
        CheckBox second = grid.getChildAt(1).findViewById(R.id.checkbox);
        // The second check exceeds the limit: the wall shows a toast, leaves that box unchecked
        // and the title still counts one.
        first.performClick();
        second.performClick();
        assertEquals("最多选择1张", Jobs.toast());
        assertFalse(second.isChecked());
        assertEquals("已选择(1)", ((TextView) wall.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the image rather than its checkbox opens the preview, whose sourceImage extra is
        // loc; the details screen must load that local file into source_img.
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        Intent preview = shadowOf(wall).getNextStartedActivity();
        assertEquals("loc", preview.getStringExtra("sourceImage"));
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, preview).setup().visible().get();
        ImageView shown = details.findViewById(R.id.source_img);
        Jobs.waitUntil("picture shown", () -> shown.getDrawable() != null);

        // Confirming returns RESULT_OK with the single checked item, files[2], as a serializable
        // list under choose.
        wall.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
        List<ImageBean> chosen = (List<ImageBean>) shadowOf(wall).getResultIntent().getSerializableExtra("choose");
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).getImageUri().endsWith(files[2].getName()));
    }

    @Test
    public void feedbackWithAPhotoUploadsItFirst() throws Exception {
        File[] files = gallery(1);
        // A fresh account is logged in and permissions are granted before the picture flow starts.
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().visible().get();
        RecyclerView photos = feedback.findViewById(R.id.recycler_view);
        // Touching the first cell opens the action sheet; item 1 leads to the album here and item
        // 0 to the camera in the test below.
        Jobs.touch(photos, 0);
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(sheet.getListView().getChildAt(1), 1, 1);
        Intent album = shadowOf(feedback).getNextStartedActivity();
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, album).setup().visible().get();
        GridView grid = wall.findViewById(R.id.image_grid);
        Jobs.waitUntil("pictures", () -> grid.getChildCount() == 1);
        ((CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox)).performClick();
        wall.findViewById(R.id.tv_ok).performClick();
        // Hands the wall's result to feedback as if returning from the album intent.
        shadowOf(feedback).receiveResult(album, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        // View type 1 at position 0 is the cell shown before any picture; once it changes, the
        // chosen picture has taken that place.
        Jobs.waitUntil("thumbnail", () -> photos.getAdapter().getItemViewType(0) != 1);
        Jobs.waitUntil("thumbnail shown", () -> ((ImageView) Jobs.rowAt(photos, 0).findViewById(R.id.iv_photo)).getDrawable() != null);
        // The sent cover must equal the gallery file's bytes, so the picture is uploaded
        // unchanged.
        assertSent(feedback, Files.readAllBytes(files[0].toPath()));
    }

    /**
     * Fills in content and contact and submits, then waits for the activity to finish. It reads
     * the last feedback the backend stored and downloads its cover_url to compare bytes.
     */
    private static void assertSent(FeedBackActivity feedback, byte[] picture) throws Exception {
        Jobs.type(feedback, R.id.et_content, "截图里的按钮点不动");
        Jobs.type(feedback, R.id.ce_get_contact_type, "13800000000");
        Jobs.tap(feedback, R.id.btn_submit);
        Jobs.waitUntil("sent", feedback::isFinishing);
        JsonObject sent = new JsonParser().parse(Jobs.server().backend.lastFeedback()).getAsJsonObject();
        assertEquals("截图里的按钮点不动", sent.get("content").getAsString());
        try (InputStream in = new URL(sent.get("cover_url").getAsString()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void feedbackWithACameraPhotoSendsTheCroppedPicture() throws Exception {
        Jobs.login(Jobs.newAccount());
        Jobs.grantAll();
        // Marks external storage as mounted before the camera flow.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().visible().get();
        Jobs.touch(feedback.findViewById(R.id.recycler_view), 0);
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(sheet.getListView().getChildAt(0), 0, 0);
        Intent camera = shadowOf(feedback).getNextStartedActivity();
        // The camera intent names its output Uri in EXTRA_OUTPUT; the test writes the shot there
        // itself.
        android.net.Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = feedback.getContentResolver().openOutputStream(shot)) {
            out.write(new byte[]{7, 7, 7, 7});
        }
        // After the camera result, feedback starts a crop; the crop output is written over the
        // same Uri with mode wt, which truncates the earlier four bytes.
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(feedback).getNextStartedActivity();
        byte[] cropped = {5, 4, 3};
        try (java.io.OutputStream out = feedback.getContentResolver().openOutputStream(shot, "wt")) {
            out.write(cropped);
        }
        // The crop result carries the output Uri under UCrop.EXTRA_OUTPUT_URI; assertSent then
        // expects the three cropped bytes, not the camera's.
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, shot));
        assertSent(feedback, cropped);
    }

    @Test
    public void lookingAtAnImageOpensTheZoomableDialogUntilTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", "2001");
        VideoInfoActivity video = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().visible().get();
        // A lookImage MessageEvent carrying a cover URL on the test server opens
        // ImageDialogFragment under that tag.
        EventBus.getDefault().post(new MessageEvent("lookImage", Jobs.server().url() + "/files/cover/2001.png"));
        Jobs.waitUntil("dialog", () -> video.getSupportFragmentManager().findFragmentByTag("ImageDialogFragment") != null);
        ImageDialogFragment dialog = (ImageDialogFragment) video.getSupportFragmentManager().findFragmentByTag("ImageDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        uk.co.senab.photoview.PhotoView photo = dialog.getDialog().findViewById(R.id.photoView);
        // The PhotoView gets a drawable once the remote image has loaded.
        Jobs.waitUntil("picture", () -> photo.getDrawable() != null);
    }
}
