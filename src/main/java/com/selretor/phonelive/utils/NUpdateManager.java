/*
 * Decides from a locally stored update record whether a newer build exists and, if so, hands a
 * download-only task to the AllenVersionChecker library with one of two custom dialogs.
 * checkUpdate calls isUpdate first, which loads the record into softUpdate, and the dialog
 * factories and crateUIData then read that same field, so they rely on isUpdate having run. An
 * update_type of "2" marks a forced update that uses a non-cancelable dialog and exits the app
 * through the force-update callback.
 */
package com.selretor.phonelive.utils;

import android.content.Context;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.SoftUpdate;
import com.selretor.phonelive.view.BaseDialog;

public class NUpdateManager {
    private Context mContext;
    /**
     * Caller tags for checkUpdate; only MANUAL gets a toast when the app is already current.
     */
    public static final int AUTO = 1;
    public static final int MANUAL = 2;
    /**
     * Filled by isUpdate; null until then and replaced on every isUpdate call.
     */
    SoftUpdate softUpdate = null;
    String downloadUrl;
    String apkName;
    int serviceCode;
    private DownloadBuilder builder;
    TextView soft_version;
    TextView soft_size;
    TextView soft_context;

    public NUpdateManager(Context context) {
        mContext = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(int fromTag) {
        // Any exception is printed and swallowed, such as a NumberFormatException from a
        // non-numeric code or a null update_type, so a bad record yields no dialog.
        try {
            if (isUpdate()) {
                builder = AllenVersionChecker.getInstance().downloadOnly(crateUIData());
                builder.setForceRedownload(true);
                builder.setShowDownloadingDialog(true);
                builder.setShowDownloadFailDialog(true);
                builder.setShowNotification(false);//不显示通知栏
                builder.setSilentDownload(false);//设置是否需要静默下载
                // Compared as a string, so only exactly "2" is forced; every other value takes the
                // optional path.
                if (softUpdate.getUpdate_type().equals("2")) {//2强制更新
                    builder.setCustomVersionDialogListener(createCustomDialogTwo());//设置自定义对话框
                    builder.setForceUpdateListener(() -> {
                        forceUpdate();
                    });
                } else {
                    builder.setCustomVersionDialogListener(createCustomDialogOne());
                }

                builder.excuteMission(mContext);
            } else {
                if (fromTag == MANUAL) {
                    Toasty.info(mContext, "您的版本已是最新").show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as the force-update callback; when the library invokes it, the whole application
     * exits instead of staying on the old build.
     */
    private void forceUpdate() {
        AppManager.getInstance().appExit();
    }


    /**
     * Optional-update dialog filled from softUpdate with version, size in MB and release notes; it
     * keeps the default cancel behaviour.
     */
    private CustomVersionDialogListener createCustomDialogOne() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.softupdate_info);
            soft_version = (TextView) baseDialog.findViewById(R.id.soft_version);
            soft_size = (TextView) baseDialog.findViewById(R.id.soft_size);
            soft_context = (TextView) baseDialog.findViewById(R.id.soft_context);
            soft_version.setText("最新版本：" + softUpdate.getAppv());
            soft_size.setText("版本大小：" + softUpdate.getFile_size() + "MB");
            soft_context.setText(softUpdate.getUpdate_info());
            return baseDialog;

        };

    }

    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            soft_version = (TextView) baseDialog.findViewById(R.id.soft_version);
            soft_size = (TextView) baseDialog.findViewById(R.id.soft_size);
            soft_context = (TextView) baseDialog.findViewById(R.id.soft_context);
            soft_version.setText("最新版本：" + softUpdate.getAppv());
            soft_size.setText("版本大小：" + softUpdate.getFile_size() + "MB");
            soft_context.setText(softUpdate.getUpdate_info());
            // With both flags off, back presses and outside taps cannot close the forced-update
            // dialog.
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            return baseDialog;
        };
    }


    private UIData crateUIData() {
        UIData uiData = UIData.create();
        uiData.setTitle("版本更新");
        // The download URL comes straight from the record, not from the downloadUrl field.
        uiData.setDownloadUrl(softUpdate.getDownload_url());
        uiData.setContent(softUpdate.getUpdate_info());
        return uiData;
    }

    /**
     * True only when the record exists, its code is not "0", its URL is non-empty, and its code
     * parses to a positive int above the installed version. Example: code "105" with installed 104
     * gives true, and "104" with 104 gives false.
     */
    public boolean isUpdate() {
        boolean isUpdate = false;
        int versionCode = Util.getInsatance().getVersion(mContext);
        softUpdate = SharedPreUtil.getInsatance().getUpdateSoft(mContext);
        if (softUpdate == null) return isUpdate;
        if (!softUpdate.getCode().equals("0") && !softUpdate.getDownload_url().equals("") && Integer.parseInt(softUpdate.getCode()) > 0) {
            downloadUrl = softUpdate.getDownload_url();
            apkName = softUpdate.getFile_name();
            serviceCode = Integer.parseInt(softUpdate.getCode());
            if (serviceCode > versionCode) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

}
