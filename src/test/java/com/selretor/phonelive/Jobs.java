package com.selretor.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.ui.activity.MainActivity;

import com.selretor.standin.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the running stand-ins, waiting for replies, following started screens. */
public final class Jobs {

    private Jobs() {
    }

    public static StandIns server() {
        try {
            return StandIns.start(0, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-ins have had nothing to answer for a while, and what they answered has landed. */
    public static void settle() {
        int[] quiet = {0};
        waitUntil("quiet", () -> (quiet[0] = server().busy() == 0 ? quiet[0] + 1 : 0) >= 10);
    }

    /** Opens the app's first screen, the user having allowed what the app asks for. */
    public static MainActivity main() {
        grantAll();
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Allows everything the app asks for, as the user would. */
    public static void grantAll() {
        try {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new account on the stand-in (password 123456), for a test that changes its account. */
    public static String newAccount() {
        String phone = String.format("137%08d", System.nanoTime() % 100_000_000L);
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("phone", phone);
        params.put("scene", "reg");
        server().backend.call("Common.sendSmsCode", params, "");
        params.put("code", server().backend.smsCode(phone));
        params.put("password", "123456");
        server().backend.call("Account.reg", params, "");
        return phone;
    }

    /** Signs in on the app's login screen with one of the stand-in's accounts (password 123456). */
    public static void login(String phone) {
        com.selretor.phonelive.application.MyApplication.getInstance().quitLogin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_dologin).performClick();
        waitUntil("login", login::isFinishing);
    }

    /** Types into a field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view of a screen once what came before has run, and lets what the tap posted run before the next one. */
    public static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list at an adapter position, scrolled into view and laid out. */
    public static View rowAt(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a row of a list, for lists that listen to touches rather than clicks. */
    public static void touch(ViewGroup list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a video player as its play button does, unless the screen started it already, with
     * the device's part stood in for: the surface the screen gives it, a decoder for which every
     * video lasts 70 s, the first frame.
     */
    public static void play(cn.jzvd.JZVideoPlayer player) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(70000, 0));
        if (player.currentState == cn.jzvd.JZVideoPlayer.CURRENT_STATE_NORMAL) {
            player.startButton.performClick();
        }
        android.app.Dialog wifi = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (wifi instanceof android.app.AlertDialog && wifi.isShowing()) {
            ((android.app.AlertDialog) wifi).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        waitUntil("surface view", () -> cn.jzvd.JZMediaManager.textureView != null);
        cn.jzvd.JZMediaManager.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(false), 720, 400);
        waitUntil("decoding", () -> decoder() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        player.onPrepared();
    }

    /** The state of the decoder the players share. */
    public static org.robolectric.shadows.ShadowMediaPlayer.State decoder() {
        Object media = org.robolectric.util.ReflectionHelpers.getField(cn.jzvd.JZMediaManager.instance().jzMediaInterface, "mediaPlayer");
        return media == null ? null : shadowOf((android.media.MediaPlayer) media).getState();
    }

    /** The latest dialog of the given kind that is showing. */
    public static <T extends android.app.Dialog> T dialog(Class<T> kind) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (kind.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return kind.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " showing");
    }

    /** The text of the latest toast, after the replies that arrived so far. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T firstOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        assertTrue("started " + intent, intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().visible().get();
    }
}
