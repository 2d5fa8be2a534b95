/*
 * Robolectric tests cover the comment section of the video detail page: paging, posting, liking,
 * deleting, reporting, replying in a thread and attaching a gallery picture. Setup comments are
 * written straight to the backend with another account's token, taken from token(). comments()
 * reads a video's comment list back, so each test can confirm server state alongside the UI. row()
 * finds a comment row by scrolling through every adapter position, because only bound rows can be
 * inspected. Gallery is a content provider registered under the media authority; it serves a fixed
 * list of file paths, so the picture picker sees a file the test created.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.entity.response.VideoComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class VideoCommentsTest {

    private static String token(String phone) {
        Map<String, String> login = new HashMap<>();
        login.put("username", phone);
        login.put("password", "123456");
        // Logs in with the fixed test password and cuts the access token out of the JSON reply; a
        // reply without that key makes the index [1] throw.
        return Jobs.server().backend.call("Account.login", login, "").split("\"access_token\":\"")[1].split("\"")[0];
    }

    private static String comments(String video) {
        Map<String, String> params = new HashMap<>();
        params.put("target_id", video);
        params.put("last_id", "0");
        // Returns the raw JSON, used only for substring checks.
        return Jobs.server().backend.call("Comment.getCommentList", params, "");
    }

    /** The comment row showing the given text, scrolled into view. */
    private static View row(RecyclerView list, String text) {
        // Each position is scrolled to and the looper drained so its holder is bound before
        // lookup. The first row containing the text is returned, or null after the last position,
        // which leaves the list scrolled to the end.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Jobs.withText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void commentsPageOnAndOwnCommentIsWrittenLikedAndDeleted() throws Exception {
        Map<String, String> other = new HashMap<>();
        other.put("access_token", token("13800000004"));
        other.put("target_id", "2007");
        other.put("reply_id", "0");
        // Eleven comments come from another account; the first page must show comment 11 but not
        // comment 1, so comment 1 can only arrive with a second page.
        for (int i = 1; i <= 11; i++) {
            other.put("content", "第" + i + "条评论");
            Jobs.server().backend.call("Comment.comment", other, "");
        }
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity detail = VideoDetailTest.open("2007");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Jobs.waitUntil("first page", () -> row(list, "第11条评论") != null);
        assertEquals(null, row(list, "第1条评论"));
        // Calls the refresh layout's startLoadMore by name through reflection, in place of a
        // swipe, to request the next page.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(detail.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        Jobs.waitUntil("next page", () -> row(list, "第1条评论") != null);

        Jobs.tap(detail, R.id.tv_comment);
        Jobs.tap(detail, R.id.tv_pushcomment);
        // Posting with an empty input is refused with a toast.
        assertEquals("评论内容不能为空！", Jobs.toast());
        Thread.sleep(1100);
        Jobs.type(detail, R.id.et_comment, "拍得真好 [微笑]");
        Jobs.tap(detail, R.id.tv_pushcomment);
        Jobs.waitUntil("posted", () -> row(list, "拍得真好 [微笑]") != null);
        assertTrue(comments("2007").contains("拍得真好 [微笑]"));

        row(list, "拍得真好 [微笑]").findViewById(R.id.like_num).performClick();
        // The like must reach the server as a like_count of "1".
        Jobs.waitUntil("liked", () -> comments("2007").contains("\"like_count\":\"1\""));
        Jobs.settle();
        row(list, "第1条评论"); // scrolls the liked row out of view; finding it again scrolls it back
        // The like label is read from the holder bound after scrolling back, so the count has to
        // survive rebinding.
        assertEquals("1", ((TextView) row(list, "拍得真好 [微笑]").findViewById(R.id.like_num)).getText().toString());

        // Long-pressing one's own comment offers three actions; item 2 deletes it.
        row(list, "拍得真好 [微笑]").performLongClick();
        ActionSheetDialog menu = Jobs.dialog(ActionSheetDialog.class);
        assertEquals(3, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(menu.getListView().getChildAt(2), 2, 2);
        // The deletion is checked on the server first, then after settling, in the list, where the
        // row must be gone.
        Jobs.waitUntil("deleted", () -> !comments("2007").contains("拍得真好"));
        Jobs.settle();
        assertEquals(null, row(list, "拍得真好 [微笑]"));
    }

    @Test
    public void othersCommentsAreReportedAndAnsweredInTheirThread() {
        Map<String, String> other = new HashMap<>();
        other.put("access_token", token("13800000003"));
        other.put("target_id", "2009");
        other.put("reply_id", "0");
        other.put("content", "有人知道这是哪里吗");
        Jobs.server().backend.call("Comment.comment", other, "");
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity detail = VideoDetailTest.open("2009");
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        Jobs.waitUntil("comment", () -> row(list, "有人知道这是哪里吗") != null);

        row(list, "有人知道这是哪里吗").performLongClick();
        ActionSheetDialog menu = Jobs.dialog(ActionSheetDialog.class);
        // Someone else's comment offers only two actions, and item 1 reports it.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(menu.getListView().getChildAt(1), 1, 1);
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasons = report.getContentView().findViewById(R.id.ll_list);
        Jobs.waitUntil("reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        // The last report must carry the comment type.
        Jobs.waitUntil("reported", () -> Jobs.server().backend.lastReport() != null && Jobs.server().backend.lastReport().contains("\"comment\""));

        row(list, "有人知道这是哪里吗").performLongClick();
        menu = Jobs.dialog(ActionSheetDialog.class);
        // Item 0 opens the reply thread; the started intent carries the head comment as the
        // serializable "item" extra, and the thread screen is built from that same intent.
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoComment head = (VideoComment) open.getSerializableExtra("item");
        VideoCommentDetailListActivity thread = Robolectric.buildActivity(VideoCommentDetailListActivity.class, open).setup().visible().get();
        assertTrue(Jobs.withText(thread.getWindow().getDecorView(), "有人知道这是哪里吗") != null);
        Jobs.type(thread, R.id.et_comment, "好像是青岛");
        Jobs.tap(thread, R.id.tv_pushcomment);
        Jobs.waitUntil("reply shown", () -> Jobs.withText(thread.getWindow().getDecorView(), "好像是青岛") != null);
        Map<String, String> replies = new HashMap<>();
        replies.put("id", head.getId());
        // The reply must be stored under the head comment's id.
        assertTrue(Jobs.server().backend.call("Comment.getSubCommentList", replies, "").contains("好像是青岛"));
    }

    /** The device's gallery: the pictures the media store lists. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so the test fills it before the provider is built; it outlives each test unless
         * cleared, as the test does first.
         */
        static final java.util.List<String> pictures = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            for (String picture : pictures) {
                rows.addRow(new Object[]{picture});
            }
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Reports a JPEG type for any uri.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Nothing is written: insert returns null and delete and update return 0.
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

    @Test
    public void aCommentCarriesAPictureFromTheGallery() throws Exception {
        // Writes a real 8 by 8 JPEG to a temp file so the upload has actual image bytes.
        java.io.File picture = java.io.File.createTempFile("beach", ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.pictures.clear();
        Gallery.pictures.add(picture.getAbsolutePath());
        // Registers the provider under "media", the authority of MediaStore content URIs, so the
        // picker's image query is answered here.
        org.robolectric.Robolectric.buildContentProvider(Gallery.class).create("media");
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity detail = VideoDetailTest.open("2005");
        Jobs.tap(detail, R.id.tv_comment);
        Jobs.tap(detail, R.id.iv_select_photo);
        android.widget.GridView grid = detail.findViewById(R.id.gv_view_picture);
        // The one stored picture yields two grid cells, with the picture in the second, so cell 1
        // is the one clicked.
        Jobs.waitUntil("gallery", () -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        grid.getChildAt(1).performClick();
        Jobs.tap(detail, R.id.tv_okphoto);
        // Confirming the choice shows the selected-image area.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_selectimage).getVisibility());
        Jobs.type(detail, R.id.et_comment, "海边的照片");
        Jobs.tap(detail, R.id.tv_pushcomment);
        Jobs.waitUntil("posted", () -> comments("2005").contains("海边的照片"));
        // Takes the JSON after the comment text and expects an uploads path there; on failure,
        // that tail is the assertion message.
        String posted = comments("2005").split("海边的照片")[1];
        assertTrue(posted, posted.contains("/files/uploads/"));
    }
}
