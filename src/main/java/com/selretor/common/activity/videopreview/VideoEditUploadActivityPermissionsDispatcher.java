/*
 * Gates the cover picker behind four runtime permissions: postcover runs at once when all are
 * held; otherwise they are requested, and the answer, forwarded from the activity, leads to
 * postcover, the settings dialog or a denial toast.
 */
package com.selretor.common.activity.videopreview;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoEditUploadActivityPermissionsDispatcher {
  /**
   * Must match the case in onRequestPermissionsResult; any other request code is ignored there.
   */
  private static final int REQUEST_POSTCOVER = 11;

  private static final String[] PERMISSION_POSTCOVER = new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private VideoEditUploadActivityPermissionsDispatcher() {
  }

  static void postcoverWithPermissionCheck(VideoEditUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_POSTCOVER)) {
      target.postcover();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_POSTCOVER, REQUEST_POSTCOVER);
    }
  }

  static void onRequestPermissionsResult(VideoEditUploadActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_POSTCOVER:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.postcover();
        } else {
          // A refusal that allows no further rationale is treated as "never ask again" and gets
          // the settings dialog; any other refusal gets the toast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_POSTCOVER)) {
            target.showNotAskForPostcover();
          } else {
            target.showDeniedByCamera();
          }
        }
        break;
      default:
        break;
    }
  }
}
