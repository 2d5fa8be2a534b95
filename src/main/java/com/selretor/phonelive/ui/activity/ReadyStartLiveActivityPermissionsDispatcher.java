/*
 * Runs the activity's customCover or startLive only when every permission in the matching group is
 * already granted; otherwise it asks the system for them under request code 6 or 7. The answer
 * reaches onRequestPermissionsResult only if the activity forwards its own permission result
 * there, and the request code picks which action the answer belongs to.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ReadyStartLiveActivityPermissionsDispatcher {

    private static final int REQUEST_CUSTOMCOVER = 6;

    private static final int REQUEST_STARTLIVE = 7;

    private static final String[] PERMISSION_CUSTOMCOVER = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_STARTLIVE = new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    private ReadyStartLiveActivityPermissionsDispatcher() {
    }

    static void customCoverWithPermissionCheck(ReadyStartLiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CUSTOMCOVER)) {
            target.customCover();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CUSTOMCOVER, REQUEST_CUSTOMCOVER);
        }
    }

    static void startLiveWithPermissionCheck(ReadyStartLiveActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLIVE)) {
            target.startLive();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLIVE, REQUEST_STARTLIVE);
        }
    }

    /**
     * A cover request that is not fully granted is dropped without any message. For the live
     * request, a refusal where no rationale would be shown for any of the five permissions, as
     * after a permanent denial, goes to showNotAskForStartLive; any other refusal goes to
     * showDeniedByCamera.
     */
    static void onRequestPermissionsResult(ReadyStartLiveActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CUSTOMCOVER:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.customCover();
                }
                break;
            case REQUEST_STARTLIVE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLive();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLIVE)) {
                    target.showNotAskForStartLive();
                } else {
                    target.showDeniedByCamera();
                }
                break;
            default:
                break;
        }
    }
}
