/*
 * Checks and requests the four permissions that video recording needs on behalf of
 * ChoiceBottomFragment, then routes the outcome to its annotated methods. The start method records
 * at once when all four are held and otherwise requests them with code 1.
 * onRequestPermissionsResult matches that code and picks recording or one of the two refusal
 * handlers.
 */
package com.selretor.phonelive.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class ChoiceBottomFragmentPermissionsDispatcher {

    /**
     * Ties a permission result back to this request; results with other codes are ignored.
     */
    private static final int REQUEST_STARTVIDEORECORDACTIVITY = 1;

    /**
     * The same four permissions that the fragment's annotations list.
     */
    private static final String[] PERMISSION_STARTVIDEORECORDACTIVITY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    private ChoiceBottomFragmentPermissionsDispatcher() {
    }

    static void startVideoRecordActivityWithPermissionCheck(ChoiceBottomFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTVIDEORECORDACTIVITY)) {
            target.startVideoRecordActivity();
        } else {
            target.requestPermissions(PERMISSION_STARTVIDEORECORDACTIVITY, REQUEST_STARTVIDEORECORDACTIVITY);
        }
    }

    static void onRequestPermissionsResult(ChoiceBottomFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTVIDEORECORDACTIVITY:
                // Recording starts only when every permission was granted. A refusal shows the
                // settings dialog once the system no longer asks, and a toast otherwise.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideoRecordActivity();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTVIDEORECORDACTIVITY)) {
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
