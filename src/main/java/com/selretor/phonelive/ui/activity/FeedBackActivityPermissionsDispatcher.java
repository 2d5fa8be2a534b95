/*
 * Gates postimage behind four permissions. If all are already granted it runs at once; otherwise
 * it asks the system. When the answer comes back through onRequestPermissionsResult, it either
 * runs postimage or reports the refusal. The activity must forward its permission results here for
 * the request to complete.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedBackActivityPermissionsDispatcher {
  /**
   * This request code ties the result back to this request; results with any other code fall to
   * the default branch and are ignored.
   */
  private static final int REQUEST_POSTIMAGE = 6;

  private static final String[] PERMISSION_POSTIMAGE = new String[]{"android.permission.CAMERA", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FeedBackActivityPermissionsDispatcher() {
  }

  static void postimageWithPermissionCheck(FeedBackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_POSTIMAGE)) {
      target.postimage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_POSTIMAGE, REQUEST_POSTIMAGE);
    }
  }

  static void onRequestPermissionsResult(FeedBackActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_POSTIMAGE:
        // Runs postimage only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.postimage();
        } else {
          // If no rationale is due for any of the four permissions, the never-ask handler runs;
          // otherwise the plain denial handler does.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_POSTIMAGE)) {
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
