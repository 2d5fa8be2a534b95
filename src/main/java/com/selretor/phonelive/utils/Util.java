/*
 * Stateless helpers that read device facts (ids, versions, model, network, storage, system bar
 * sizes), reshape tab views, show or hide the keyboard and fill customer-service chat details from
 * the application's user. Each call reads only the context or system values it is given. Where a
 * lookup can fail, most of them return 0, false or an empty string instead of throwing.
 */
package com.selretor.phonelive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selretor.phonelive.application.MyApplication;
import com.sobot.chat.api.model.Information;

import java.util.List;

/**
 * Device, version and view helpers.
 */
public class Util {

    private static final Util instance = new Util();

    private Util() {
    }

    public static Util getInsatance() {
        return instance;
    }

    /**
     * The device id; the Android id when the phone state may not be read. Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The device id is read only when the phone-state permission is granted; otherwise the
            // Android id below is used.
            if (tm != null && context.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // Any failure while reading the device id falls through to the Android id fallback.
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Both sources may yield null, so the empty string is the last resort.
        return id == null ? "" : id;
    }

    public int getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the version code is 0; getVersionName
            // gives an empty name in the same case.
            return 0;
        }
    }

    public String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Narrows the tab indicator by giving each tab view the margin on both sides.
     */
    public void setIndicator(Context context, TabLayout tabs, int marginDp) {
        // With no children there is no tab strip to change.
        if (tabs.getChildCount() == 0) {
            return;
        }
        // The first child is taken to be the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        // The margin arrives in dp; at density 3, 10 dp becomes 30 px on each side of every tab.
        int margin = DimensUtil.getInsatance().dp2px(context, marginDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 splits the strip evenly, so every tab gets an equal share
            // before its margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWeixinAvilible() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                // Scans every installed package for one fixed package name.
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the phone number is longer than five characters.
     */
    public static boolean minLength(String phone) {
        // "12345" gives false and "123456" gives true; null gives false.
        return phone != null && phone.length() > 5;
    }

    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getStatusBarHeight(Activity activity) {
        return ViewColor.getInsatance().getStatusBarHeight(activity);
    }

    public static int getDaoHangHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The size comes from the platform's own dimension, looked up by name; it is 0 when the
        // platform has none.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // The platform's config flag decides; the result is false when that flag does not exist.
        return id > 0 && res.getBoolean(id);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard as a soft request, not a forced one.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left alone.
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The logged-in user's details for the customer-service chat.
     */
    public static Information upLoadInfo2Sobot(Context context) {
        MyApplication app = MyApplication.getInstance();
        Information info = new Information();
        // The chat's user id is taken from getUserId_2, and the name, phone and avatar from the
        // matching application fields.
        info.setUid(app.getUserId_2());
        info.setUname(app.getUserName());
        info.setTel(app.getPhone());
        info.setFace(app.getAvatar());
        return info;
    }
}
