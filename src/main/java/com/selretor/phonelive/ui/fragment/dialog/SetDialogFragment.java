/*
 * Shows a bottom sheet of live-broadcast settings. initView reads the stored mute and flashlight
 * flags from AppConfig to set their switch states, and shows or hides the device options according
 * to the "userType" argument. Tapping mute or flashlight flips the stored flag through setProperty
 * and passes the key to the listener. The other options only report a fixed key to the
 * DialogListener and dismiss the sheet. onDestroyView releases the view bindings.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.listener.DialogListener;
import com.selretor.phonelive.utils.DimensUtil;

public class SetDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_flashlight)
    TextView tvFlashlight;
    @BindView(R.id.tv_field_controlled)
    TextView tvFieldControlled;
    @BindView(R.id.tv_mirroring)
    TextView tvMirroring;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    Unbinder unbinder;

    private DialogListener listener;
    /**
     * Shared AppConfig that holds the set.* flags; it is assigned in initView, so setProperty
     * depends on initView having run.
     */
    private AppConfig instance;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_set, null);
        Dialog mDialog = new Dialog(getActivity(), R.style.BottomViewTheme_Transparent);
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
        window.setAttributes(params);
        initView(mDialog);
        return mDialog;
    }

    private void initView(Dialog mDialog) {
        instance = AppConfig.getAppConfig();
        String userType = getArguments().getString("userType");
        //静音默认
        String isMute = instance.get(getActivity(), "set.liveMute");
        String isFlashlight = instance.get(getActivity(), "set.flashlight");

        // An empty or "1" flag counts as on and makes the view unselected, so a flag that was
        // never set shows as on.
        onSwitch(tvFlashlight, (TextUtils.isEmpty(isFlashlight) || isFlashlight.equals("1")) ? true : false);
        onSwitch(tvMute, (TextUtils.isEmpty(isMute) || isMute.equals("1")) ? true : false);

        // "Consumer" hides mute, flashlight and field control, and "Anchor" shows them. Any other
        // value, null included, leaves the layout's visibility untouched, and mirroring is not
        // changed here.
        if (!TextUtils.isEmpty(userType) && userType.equals("Consumer")) {
            //普通用户不设置设备操作
            tvMute.setVisibility(View.GONE);
            tvFlashlight.setVisibility(View.GONE);
            tvFieldControlled.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(userType) && userType.equals("Anchor")) {
            tvFlashlight.setVisibility(View.VISIBLE);
            tvMute.setVisibility(View.VISIBLE);
            tvFieldControlled.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateDialog never ran.
        if(unbinder !=null){
            unbinder.unbind();
        }

    }

    @OnClick({R.id.tv_mute, R.id.tv_flashlight, R.id.tv_field_controlled, R.id.tv_mirroring, R.id.tv_cameraSwitch,R.id.tv_roomType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mute:
                //Preservation
                setProperty(tvMute, "set.liveMute");
                break;
            case R.id.tv_flashlight:
                //Preservation
                setProperty(tvFlashlight, "set.flashlight");
                break;
            case R.id.tv_field_controlled:
                if (listener != null) {
                    // These keys only ask the listener to act; nothing is stored, and the sheet
                    // closes even with no listener.
                    listener.onComplete("set.manage");
                }
                dismiss();
                break;
            case R.id.tv_mirroring:
                if (listener != null) {
                    listener.onComplete("set.mirroring");
                }
                dismiss();
                break;
            case R.id.tv_cameraSwitch:
                if (listener != null) {
                    listener.onComplete("set.cameraSwitch");
                }
                dismiss();
                break;
            case R.id.tv_roomType://房间类型
                if (listener != null) {
                    listener.onComplete("set.roomSet");
                }
                dismiss();
                break;
        }
    }

    /**
     * 切换开关显示：开启时取消选中，关闭时选中
     */
    private void onSwitch(TextView textView, boolean selected) {
        // Either branch sets the selected state to the inverse of the flag: on (true) shows as
        // unselected and off shows as selected.
        if (selected) {
            textView.setSelected(selected ? false : true);
        } else {
            textView.setSelected(selected ? false : true);
        }
    }

    private void setProperty(TextView textView, String type) {
        // Flips the stored flag and its view in one step. For example, a stored "0" gives
        // setSelected(false) and stores "1", while a stored "1" or no value gives
        // setSelected(true) and stores "0".
        String isOpen = instance.get(getActivity(), type);
        onSwitch(textView, (TextUtils.isEmpty(isOpen) || isOpen.equals("1")) ? false : true);
        // An empty value is treated as "1", so the first tap on a key that was never set turns it
        // off.
        if (!TextUtils.isEmpty(isOpen) && !isOpen.equals("1")) {
            instance.set(getActivity(), type, "1");
            // In both branches the listener receives only the key, not the new value.
            if (listener != null) {
                listener.onComplete(type);
            }
        } else {
            instance.set(getActivity(), type, "0");
            if (listener != null) {
                listener.onComplete(type);
            }
        }
    }

}
