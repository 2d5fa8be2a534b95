/*
 * Applies the same camera permission gate to VideoInfoActivity. openCamera runs at once if camera
 * and both external-storage permissions are held; otherwise they are requested under code 12, and
 * the activity must forward onRequestPermissionsResult here.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoInfoActivityPermissionsDispatcher {

  private static final int REQUEST_OPENCAMERA = 12;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private VideoInfoActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(VideoInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      // Nothing more happens here; the outcome arrives through onRequestPermissionsResult with
      // code 12.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  /**
   * Other request codes fall through to default and are ignored, so the activity can pass every
   * result here.
   */
  static void onRequestPermissionsResult(VideoInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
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
