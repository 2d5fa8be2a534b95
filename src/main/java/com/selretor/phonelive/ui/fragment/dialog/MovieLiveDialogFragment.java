/*
 * Shows a chat input pinned to the bottom of the screen. Its float button switches between normal
 * messages (type "1") and barrage messages (type "2"). Sending posts a MessageEvent tagged
 * "chatMessage" on the default EventBus and then closes the dialog. barrageFee comes from the
 * arguments and is used only in the input hint.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.ChatMessageText;
import com.selretor.phonelive.entity.response.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MovieLiveDialogFragment extends BaseDialogFragment {
    @BindView(R.id.btn_sendChat)
    Button btnSendChat;
    @BindView(R.id.edit_chat)
    EditText editChat;
    @BindView(R.id.btn_float)
    Button btnFloat;

    //是否开启弹幕
    protected boolean mDanMuIsOpen = false;

    private String barrageFee;
    private String chatType ="1";
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_movie_live_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_movie);
        ButterKnife.bind(this, inflate);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        //设置整个对话框的宽度为全屏
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // If the "barrageFee" key is absent, the value is "5". The arguments bundle itself must
        // exist.
        barrageFee = getArguments().getString("barrageFee","5");
    }

    @OnClick({R.id.btn_float, R.id.btn_sendChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_float:
                openOrCloseDanMu();
                break;
            case R.id.btn_sendChat:
                sendChat();
                break;
        }
    }

    private void sendChat() {
        // Empty input sends nothing and keeps the dialog open. Whitespace-only input still counts
        // as text.
        if(!TextUtils.isEmpty(editChat.getText().toString())){
            ChatMessageText chatMessageText = new ChatMessageText();
            chatMessageText.setType(chatType);
            chatMessageText.setContent(editChat.getText().toString());
            // Every subscriber on the default bus that accepts MessageEvent receives this, and it
            // tells the messages apart by the "chatMessage" tag.
            EventBus.getDefault().post(new MessageEvent("chatMessage",chatMessageText));
            dismiss();
        }
    }

    protected void openOrCloseDanMu() {
        mDanMuIsOpen = !mDanMuIsOpen;
        if (mDanMuIsOpen) {
            chatType = "2";
            // With barrageFee "5", the hint reads "开启大喇叭，5" followed by CURRENCY_NAME and "/条".
            // The hint is set only while the field is empty.
            if (editChat.getText().toString().equals("")) {
                editChat.setHint("开启大喇叭，"+barrageFee+AppConfig.CURRENCY_NAME+"/条");
            }
        } else {
            chatType = "1";
            // Turning barrage off clears the hint whether or not text was typed.
            editChat.setHint("");
        }
        // The button background shows the new state after each toggle.
        btnFloat.setBackgroundResource(mDanMuIsOpen ? R.mipmap.tanmubutton : R.mipmap.tuanmubutton1);
    }
}
