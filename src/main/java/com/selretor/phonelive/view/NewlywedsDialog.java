/*
 * Shows a promotional image in a custom-styled dialog, sized from the image dimensions in the
 * response so the picture keeps its aspect ratio. The constructor inflates the layout, binds the
 * views, sizes and loads the image, and shows the close button only when the response allows
 * closing. Both taps go through one shared click handler, which sends a close tap to doConfirm and
 * an image tap to skipPage on the listener from setCloseClickListener. That listener must be set
 * before the user can tap, and the dialog never dismisses itself, so closing is left to that
 * listener.
 */
package com.selretor.phonelive.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.NewlywedsNoticesResponse;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;

/**
 * Description ：首页新人弹窗
 */

public class NewlywedsDialog extends Dialog {


    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.iv_dialog)
    ImageView iv_dialog;

    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Receives both tap callbacks; onClick calls it directly, so set it before showing the dialog.
     */
    private CloseClickListener closeClickListener;
    private NewlywedsNoticesResponse noticesResponse;

    public void setCloseClickListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NewlywedsDialog(Context context, NewlywedsNoticesResponse response) {
        //指定自定义样式
        super(context, R.style.My_CustomDialog);
        noticesResponse = response;
        View view = View.inflate(MyApplication.getInstance().getApplicationContext(), R.layout.dialog_newlyweds, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Only the width-to-height ratio is taken from this metadata; the picture itself is loaded
        // from getImage, not getImage_info.
        int imgHeight = response.getImage_info().getCommon().getHeight();
        int imgWidth = response.getImage_info().getCommon().getWidth();

        // Casting to float before dividing keeps the fraction, e.g. 600 / 800 gives 0.75 instead
        // of integer 0.
        float scale = (float) imgWidth / imgHeight;
        int width = DimensUtil.getInsatance().getwidthPixels(context);
        int height = DimensUtil.getInsatance().getheightPixels(context);

        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) iv_dialog.getLayoutParams();
        ViewGroup.LayoutParams imgRlParams = ll.getLayoutParams();

        int marginWidth = width - DimensUtil.getInsatance().dp2px(context, 40) * 2;
        // The image fills the screen width less 40 dp on each side and its height keeps the ratio.
        // Example: 1000 px wide at scale 0.75 gives 1000 / 0.75 = 1333 px.
        imgParams.width = marginWidth;
        imgParams.height = (int) (imgParams.width / scale);
        iv_dialog.setLayoutParams(imgParams);
        ll.setLayoutParams(imgRlParams);

        GlideUtil.getInstance().loadUrlImage(context, response.getImage().getCommon(), iv_dialog, 0);
        String allow_close = response.getAllow_close();
        // TextUtils.equals treats null as unequal to "1", so a missing flag hides the close
        // button.
        if (TextUtils.equals("1", allow_close)) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new ClickListener());
        iv_dialog.setOnClickListener(new ClickListener());
    }


    /**
     * One instance is attached to each of the two views; it dispatches on view id, and any other
     * id is ignored.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_close:
                    closeClickListener.doConfirm();
                    break;
                case R.id.iv_dialog:
                    closeClickListener.skipPage();
                    break;
            }
        }
    }

    public interface CloseClickListener {

        void doConfirm();

        void skipPage();
    }
}
