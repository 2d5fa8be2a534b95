/*
 * Runs PersonalInfoActivity.choosePicsDialog only once the camera permission and both storage
 * permissions are granted, and asks for them otherwise. The activity must pass its permission
 * result here, where request code 5 finishes the flow.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {
  private static final int REQUEST_CHOOSEPICSDIALOG = 5;

  private static final String[] PERMISSION_CHOOSEPICSDIALOG = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalInfoActivityPermissionsDispatcher() {
  }

  static void choosePicsDialogWithPermissionCheck(PersonalInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEPICSDIALOG)) {
      target.choosePicsDialog();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEPICSDIALOG, REQUEST_CHOOSEPICSDIALOG);
    }
  }

  static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHOOSEPICSDIALOG:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.choosePicsDialog();
        } else {
          // No rationale to show after a denial usually means the user chose not to be asked
          // again, so showNotAskForPostcover handles that case and showDeniedByCamera handles a
          // plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOOSEPICSDIALOG)) {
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
