/*
 * Runs VideoCommentDetailListActivity.openCamera only when camera and both external-storage
 * permissions are granted, and requests them otherwise. The answer comes back through
 * onRequestPermissionsResult, and the activity must forward its own callback there.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class VideoCommentDetailListActivityPermissionsDispatcher {

  private static final int REQUEST_OPENCAMERA = 10;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private VideoCommentDetailListActivityPermissionsDispatcher() {
  }

  static void openCameraWithPermissionCheck(VideoCommentDetailListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      // The result arrives later on the activity under request code 10; openCamera is not called
      // on this path.
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(VideoCommentDetailListActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } else {
        // After a denial, a false rationale check means the user chose not to be asked again,
        // which leads to showNotAskForPostcover; otherwise showDeniedByCamera is called.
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
