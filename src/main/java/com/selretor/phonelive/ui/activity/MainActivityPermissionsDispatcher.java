/*
 * Checks the storage, phone-state, camera and audio permissions for MainActivity's record action.
 * recordVideoWithPermissionCheck calls recordVideo at once when all four are held, and otherwise
 * requests them under code 3. MainActivity forwards each result here, and recordVideo runs only
 * when every result for code 3 is granted.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_RECORDVIDEO = 3;

  private static final String[] PERMISSION_RECORDVIDEO = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private MainActivityPermissionsDispatcher() {
  }

  static void recordVideoWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECORDVIDEO)) {
      target.recordVideo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_RECORDVIDEO, REQUEST_RECORDVIDEO);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_RECORDVIDEO:
      // A denied result does nothing here. Results with any other request code fall to default and
      // are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.recordVideo();
      } 
      break;
      default:
      break;
    }
  }
}
