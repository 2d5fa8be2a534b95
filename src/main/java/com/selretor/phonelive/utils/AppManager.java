/*
 * Keeps a process-wide list of open activities, so that one class of activity or all of them can
 * be finished from anywhere. Callers must add each activity and remove it again, because the list
 * only changes through these methods and the two finish methods. The same instance also answers
 * whether the screen has a notch and shows a dialog that leads to the app's settings page.
 */
package com.selretor.phonelive.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities.
 */
public class AppManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AppManager instance = new AppManager();

    /**
     * Entries are appended in the order addActivity is called; nothing here checks for duplicates.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    /**
     * Models whose screens have a notch at the top.
     */
    private static final String[] NOTCH_MODELS = {"PAAM00", "PACM00", "PACT00", "CPH1831", "CPH1833", "V1809A",
            "V1809T", "V1816A", "V1816T", "ONEPLUS A6000", "ONEPLUS A6003", "ONEPLUS A6010", "MI 8", "REDMI NOTE 7"};

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so that removing from activityStack inside the loop does not throw
        // a concurrent modification error.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Only an exact class match is finished; subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void appExit() {
        // A copy again, in case finish leads to removeActivity changing the list during the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Activities already finishing are skipped so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, since removals triggered by finish may run later or not at all.
        activityStack.clear();
    }

    public boolean hasNotch(Context context, String modelUpper) {
        // On API 28 and above the window's display cutout is checked first; insets are null until
        // the view is attached, in which case the model list decides.
        if (android.os.Build.VERSION.SDK_INT >= 28 && context instanceof Activity) {
            android.view.WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                return true;
            }
        }
        // modelUpper is matched exactly against the list, so the caller must pass the model
        // already upper-cased, with spaces as in the entries.
        for (String model : NOTCH_MODELS) {
            if (model.equals(modelUpper)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the user that a permission is missing and offers the app's settings page.
     */
    public void showMissingPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> {
                    // Opens the system's details page for this package, where the user can grant
                    // the missing permission.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .show();
    }
}
