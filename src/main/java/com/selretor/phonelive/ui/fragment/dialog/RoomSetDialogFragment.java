/*
 * Shows a bottom sheet of room types and reports the one the user picks to a RoomTypeListener as a
 * type code plus a value. onCreateDialog builds the sheet, and initView reads the current code
 * from the "roomType" argument so onSelected can highlight it. Tapping a different option
 * dismisses the sheet. Codes "0" and "4" report at once with an empty value, while the others open
 * an input dialog and report only when it is confirmed with non-empty text. The fields type,
 * endType and type_val carry the chosen code, the last reported code and its value across these
 * steps.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.dialog.LiveCommon;
import com.selretor.phonelive.listener.DialogInterface;
import com.selretor.phonelive.listener.RoomTypeListener;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.Toasty;

public class RoomSetDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_normal_live)
    TextView tvNormalLive;
    @BindView(R.id.tv_password_live)
    TextView tvPasswordLive;
    @BindView(R.id.tv_fee_live)
    TextView tvFeeLive;
    @BindView(R.id.tv_grade_live)
    TextView tvGradeLive;
    @BindView(R.id.tv_vip_live)
    TextView tvVipLive;
    @BindView(R.id.tv_time_live)
    TextView tvTimeLive;
    Unbinder unbinder;

    /**
     * Code of the type picked in this sheet; it changes as soon as an option is tapped, before any
     * input is confirmed.
     */
    private String type;
    /**
     * Code last passed to the listener; for the input types it follows type only once the input
     * dialog is confirmed, so a cancelled input leaves it unchanged.
     */
    private String endType;
    /**
     * Value sent with endType: the entered text for the input types, and empty for "0" and "4".
     */
    private String type_val;
    /**
     * Optional; every report is skipped while it is null, so it has to be set before an option is
     * chosen.
     */
    private RoomTypeListener listener;
    private AppConfig instance;

    public void setListener(RoomTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a full-width sheet pinned to the bottom, with a transparent background and a slide
     * animation; savedInstanceState is not read.
     */
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_set_room, null);
        Dialog mDialog = new Dialog(getActivity(), R.style.BottomViewTheme_Transparent);
        // Binding has to happen before initView, because onSelected uses the bound TextViews.
        unbinder = ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.BottomToTopAnim);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DimensUtil.getInsatance().dp2px(getActivity(),220);
        // The changed params take effect only once they are written back with setAttributes.
        window.setAttributes(params);
        initView(mDialog);
        return mDialog;
    }

    private void initView(Dialog mDialog) {
        instance = AppConfig.getAppConfig();
        // Requires the fragment's arguments to be set, since with no arguments bundle getString is
        // called on null and throws. A missing "roomType" key gives null, which matches no code,
        // so every option is dimmed.
        type = getArguments().getString("roomType");
        onSelected(type);
    }


    @OnClick({R.id.tv_normal_live, R.id.tv_password_live, R.id.tv_fee_live,R.id.tv_time_live,R.id.tv_grade_live,R.id.tv_vip_live})
    public void onViewClicked(View view) {
        // Each case first compares the tapped option's code with type; tapping the current type
        // does nothing and leaves the sheet open.
        switch (view.getId()) {
            case R.id.tv_normal_live:
                if(!TextUtils.equals("0",type)){
                    dismiss();
                    // Code "0" needs no input, so all three fields are set and the listener gets
                    // ("0", "") straight away.
                    type = "0";
                    endType = "0";
                    type_val = "";
                    if (listener != null) {
                        listener.onCallBack(endType, type_val);
                    }
                }
                break;
            case R.id.tv_password_live:
                if(!TextUtils.equals("1",type)){
                    type = "1";
                    dismiss();
                    // The sheet is already dismissed, so the listener is reached only through this
                    // input dialog's callbacks; the current type, endType and type_val are handed
                    // to it.
                    LiveCommon.showInputContentDialog(getActivity(), "设置房间密码", type, endType, type_val,"您要设置的密码（长度为6位纯数字）", new DialogInterface() {
                        @Override
                        public void cancelDialog(View view, Dialog dialog) {
                            // Cancelling only closes the input dialog; the listener is not called
                            // and endType keeps its old value.
                            dialog.dismiss();
                        }

                        @Override
                        public void determineDialog(View view, Dialog dialog) {
                            EditText input = (EditText) dialog.findViewById(R.id.et_input);
                            // Empty text shows a toast and keeps the input dialog open. Any other
                            // text, for example "123456", is taken as-is as type_val and reported
                            // with code "1".
                            if (TextUtils.isEmpty(input.getText().toString())) {
                                Toasty.info(MyApplication.getInstance(), "密码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                type_val = input.getText().toString();
                                endType = type;
                                if (listener != null) {
                                    listener.onCallBack(endType, type_val);
                                }
                                // The input dialog closes only after a successful report.
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_fee_live:
                if(!TextUtils.equals("2",type)){
                    dismiss();
                    type = "2";
                    // Same flow as the password case, but reporting code "2" with the entered
                    // text.
                    LiveCommon.showInputContentDialog(getActivity(), "设置门票房间", type, endType, type_val,"入房需要收取的门票费用（单位：咘谷豆）", new DialogInterface() {
                        @Override
                        public void cancelDialog(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void determineDialog(View view, Dialog dialog) {
                            EditText input = (EditText) dialog.findViewById(R.id.et_input);
                            if (TextUtils.isEmpty(input.getText().toString())) {
                                Toasty.info(MyApplication.getInstance(), "门票费用不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                type_val = input.getText().toString();
                                endType = type;
                                if (listener != null) {
                                    listener.onCallBack(endType, type_val);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                }

                break;
            case R.id.tv_time_live:
                if(!TextUtils.equals("3",type)){
                    dismiss();
                    type = "3";
                    // Same flow again, reporting code "3".
                    LiveCommon.showInputContentDialog(getActivity(), "设置计时房间", type, endType, type_val,"房间每分钟需收取的费用（单位：咘谷豆）", new DialogInterface() {
                        @Override
                        public void cancelDialog(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void determineDialog(View view, Dialog dialog) {
                            EditText input = (EditText) dialog.findViewById(R.id.et_input);
                            if (TextUtils.isEmpty(input.getText().toString())) {
                                Toasty.info(MyApplication.getInstance(), "计时收费咘谷豆不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                type_val = input.getText().toString();
                                endType = type;
                                if (listener != null) {
                                    listener.onCallBack(endType, type_val);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_grade_live:
                if(!TextUtils.equals("5",type)){
                    dismiss();
                    type = "5";
                    // Grade pairs with code "5"; onSelected must use the same pairing to highlight
                    // it.
                    LiveCommon.showInputContentDialog(getActivity(), "设置等级房间", type, endType, type_val,"进入房间所需要的最低等级限制（选取范围：1～80）", new DialogInterface() {
                        @Override
                        public void cancelDialog(View view, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void determineDialog(View view, Dialog dialog) {
                            EditText input = (EditText) dialog.findViewById(R.id.et_input);
                            if (TextUtils.isEmpty(input.getText().toString())) {
                                // Only emptiness is checked, and the text reaches the listener
                                // unparsed.
                                Toasty.info(MyApplication.getInstance(), "等级不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                type_val = input.getText().toString();
                                endType = type;
                                if (listener != null) {
                                    listener.onCallBack(endType, type_val);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_vip_live:
                if(!TextUtils.equals("4",type)){
                    dismiss();
                    type = "4";
                    // Code "4" behaves like "0": it is reported at once with an empty value.
                    endType = "4";
                    type_val = "";
                    if (listener != null) {
                        listener.onCallBack(endType, type_val);
                    }
                }
                break;
        }
    }

    /**
     * 背景透明度更改
     *
     */
    private void onSelected(String userType) {
        // When userType matches a known code, exactly one option is fully opaque and the rest are
        // at half alpha. For example, "2" leaves only tvFeeLive at 1.0, and an unknown or null
        // code dims all six.
        if (TextUtils.equals("0", userType)) {
            tvNormalLive.setAlpha(1.0f);
        } else {
            tvNormalLive.setAlpha(0.5f);
        }

        if (TextUtils.equals("1", userType)) {
            tvPasswordLive.setAlpha(1.0f);
        } else {
            tvPasswordLive.setAlpha(0.5f);
        }

        if (TextUtils.equals("2", userType)) {
            tvFeeLive.setAlpha(1.0f);
        } else {
            tvFeeLive.setAlpha(0.5f);
        }

        // Grade is lit by "5" and VIP by "4", matching the codes set in onViewClicked.
        if (TextUtils.equals("5", userType)) {
            tvGradeLive.setAlpha(1.0f);
        } else {
            tvGradeLive.setAlpha(0.5f);
        }

        if (TextUtils.equals("4", userType)) {
            tvVipLive.setAlpha(1.0f);
        } else {
            tvVipLive.setAlpha(0.5f);
        }

        if (TextUtils.equals("3", userType)) {
            tvTimeLive.setAlpha(1.0f);
        } else {
            tvTimeLive.setAlpha(0.5f);
        }
    }


}
