/*
 * Checks the app's layout resources under Robolectric, with the app theme applied. One test
 * inflates every file in the layout folder, so a layout that names a missing view class or
 * attribute fails with that layout's name. The other pairs screen classes with the layouts they
 * show and inflates each group into one shared root. It then lets ButterKnife bind an instance of
 * each class, made without a constructor, to that root, so a binding whose view id is absent
 * fails. Both tests use the inflate helper, which looks layouts up by name rather than by
 * generated id.
 */
package com.selretor.phonelive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import butterknife.ButterKnife;
import sun.misc.Unsafe;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class ResourcesTest {

    /**
     * Wraps the application in AppTheme, so theme attributes that layouts refer to resolve against
     * the app theme.
     */
    private final Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * getIdentifier returns 0 for an unknown name, and the assertion turns that into a failure
     * naming the layout. Inflating with attachToRoot true adds the views to the parent, so several
     * layouts can share one root.
     */
    private View inflate(String layout, FrameLayout parent) {
        int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
        assertNotEquals("no layout " + layout, 0, id);
        return LayoutInflater.from(context).inflate(id, parent, true);
    }

    /** Every layout of the app inflates: a view class or attribute that does not exist fails it. */
    @Test
    public void everyLayoutInflates() {
        // The path is relative to the working directory, so the test must run from the module
        // folder; listFiles returns null if the folder is not there.
        File[] layouts = new File("src/main/res/layout").listFiles();
        // Without the size check, an empty or wrong folder would pass, because the loop would then
        // assert nothing.
        assertTrue(layouts != null && layouts.length > 100);
        for (File file : layouts) {
            // Turns a file name into a resource name, e.g. "activity_login.xml" becomes
            // "activity_login".
            String name = file.getName().replace(".xml", "");
            try {
                // Each layout gets a fresh parent, so views from one layout never sit beside the
                // next.
                inflate(name, new FrameLayout(context));
            } catch (RuntimeException e) {
                // Rewraps the failure so the report names the layout that broke.
                throw new AssertionError("layout " + name, e);
            }
        }
    }

    /** Each written view binding finds every view it binds in the layouts its screen shows. */
    @Test
    public void everyWrittenBindingBindsItsLayout() throws Exception {
        // Each row holds a class name and a comma-separated list of layouts. Names not starting
        // with "com." are relative to the app package. Rows with several layouts cover screens
        // whose bound views also come from headers, footers or list items.
        String[][] screens = {
                {"com.selretor.common.activity.videopreview.VideoEditUploadActivity", "activity_video_upedit"},
                {"ui.activity.AnchorCharmActivity", "activity_beanrank"},
                {"ui.activity.AuthActivity", "activity_auth"},
                {"ui.activity.BeanRankActivity", "activity_beanrank"},
                {"ui.activity.BindPhoneActivity", "activity_bindphone"},
                {"ui.activity.FeedBackActivity", "activity_feedback"},
                {"ui.activity.IdentityCodeActivity", "activity_identitycode"},
                {"ui.activity.ImageDetailsActivity", "activity_image_details"},
                {"ui.activity.InterestPointActivity", "activity_interest_point"},
                {"ui.activity.LiveChannelActivity", "activity_live_channel"},
                {"ui.activity.LoginActivity", "activity_login"},
                {"ui.activity.MainActivity", "activity_main,tab_item_view"},
                {"ui.activity.MoviePlayerActivity", "activity_movie_player"},
                {"ui.activity.MyBeanActivity", "activity_mybean,footer_mybean,header_mybean"},
                {"ui.activity.MyDownloadVideoActivity", "activity_myvideodownlist,item_downvideo"},
                {"ui.activity.MyUpLoadVideoActivity", "activity_uploadvideo"},
                {"ui.activity.PhotoWallActivity", "activity_photowall"},
                {"ui.activity.RechargeRecordActivity", "base_list_refreshlayout"},
                {"ui.activity.SearchActivity", "activity_search,hotkeywords_item"},
                {"ui.activity.StartLiveActivity", "activity_start_live"},
                {"ui.activity.VideoPlayerActivity", "activity_video_player"},
                {"ui.fragment.AllSearchFragment", "base_refresh_layout"},
                {"ui.fragment.AnchorRanksFragment", "base_refresh_layout,contribution_header"},
                {"ui.fragment.ChoiceBottomFragment", "fragment_smallfilm"},
                {"ui.fragment.ChoiceTabFragment", "base_refresh_layout"},
                {"ui.fragment.LiveAttentionFragment", "base_refresh_layout"},
                {"ui.fragment.LiveFilmFragment", "base_refresh_layout"},
                {"ui.fragment.LiveHotFragment", "base_refresh_layout"},
                {"ui.fragment.LiveNearFragment", "base_refresh_layout"},
                {"ui.fragment.LiveSearchFragment", "base_refresh_layout"},
                {"ui.fragment.MasterTabFragment", "base_refresh_layout"},
                {"ui.fragment.MilletContributionInfoFragment", "base_refresh_layout,contribution_header"},
                {"ui.fragment.RecommendVideoTabFragment", "base_refresh_layout"},
                {"ui.fragment.UserRanksFragment", "base_refresh_layout,contribution_header"},
                {"ui.fragment.UserSearchFragment", "base_refresh_layout"},
                {"ui.fragment.VideoClassifyFragment", "base_refresh_layout"},
                {"ui.fragment.VideoSearchFragment", "base_refresh_layout"},
                {"ui.fragment.dialog.LiveEndUserFragmentDialog", "fragment_live_end_user"},
                {"ui.fragment.dialog.RoomSetDialogFragment", "fragment_dialog_set_room"},
                {"ui.fragment.dialog.SetDialogFragment", "fragment_dialog_set"},
                {"ui.fragment.dialog.ShortcutRechargeDialogFragment", "dialog_chortcut_recharge"},
                {"ui.fragment.dialog.UserInfoDialogFragment", "fragment_dialog_user_info"},
                {"ui.fragment.dialog.VipRechargeDialogFragment", "dialog_vip_recharge"},
                {"view.NewlywedsDialog", "dialog_newlyweds"},
        };
        // Reads the JVM's Unsafe singleton through its private static field; the loop needs it to
        // create objects without running any constructor.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Unsafe unsafe = (Unsafe) field.get(null);
        for (String[] screen : screens) {
            // For example, "ui.activity.AuthActivity" becomes
            // "com.selretor.phonelive.ui.activity.AuthActivity"; the video upload row already
            // carries its full name.
            String name = screen[0].startsWith("com.") ? screen[0] : "com.selretor.phonelive." + screen[0];
            // One root per screen holds all of its layouts, so a binding that spans activity_main
            // and tab_item_view finds views from both.
            FrameLayout root = new FrameLayout(context);
            for (String layout : screen[1].split(",")) {
                inflate(layout, root);
            }
            // allocateInstance creates the object without calling a constructor or starting any
            // lifecycle, so binding runs without the screen being launched.
            Object target = unsafe.allocateInstance(Class.forName(name));
            try {
                // ButterKnife throws when a view it must bind is missing from the root; the catch
                // reports which class failed.
                ButterKnife.bind(target, root);
            } catch (RuntimeException e) {
                throw new AssertionError(name, e);
            }
        }
    }
}
