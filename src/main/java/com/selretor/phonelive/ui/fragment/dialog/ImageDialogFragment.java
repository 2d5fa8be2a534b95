/*
 * Shows one image, named by the "image_url" argument, in a zoomable photo view inside a full-width
 * dialog pinned to the bottom of the screen. onCreateDialog sizes and animates the window, then
 * calls initView. initView binds the two views, makes any tap on or outside the photo close the
 * dialog, and starts a Glide load into the photo view. When the image arrives, the load's listener
 * hides the progress bar and switches to center-crop if the image is taller than the screen. If
 * the load fails, the bar stays visible.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.utils.DimensUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDialogFragment extends BaseDialogFragment {

    PhotoView photoView;
    ProgressBar progressBar;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomViewTheme_Transparent);
        dialog.setContentView(R.layout.fragment_dialog_image);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.BottomToTopAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        //设置整个对话框的宽度为全屏
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        float width = DimensUtil.getInsatance().getwidthPixels(getActivity());
        // Worked example: with a screen 1080 px wide and 1920 px high, height is 0.56266665 × 1080
        // ≈ 607.68, so the dialog gets (int)(1920 − 607.68) = 1312 px.
        float width_height = 0.56266665F;
        float height = width_height * width;
        int i = (int) (DimensUtil.getInsatance().getheightPixels(getActivity()) - height);
        //高度为屏幕高度减去按宽度比例算出的部分
        attributes.height = i;
        window.setAttributes(attributes);
        // This runs after setContentView, because initView looks up views inside the dialog's
        // content.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        photoView = (PhotoView) dialog.findViewById(R.id.photoView);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        // The fragment must be created with an arguments bundle, or this line throws.
        String image_url =getArguments().getString("image_url");

        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dismiss();

            }

            public void onOutsidePhotoTap() {
                dismiss();

            }
        });
        // Memory caching is skipped and the size override loads the image at its full resolution.
        // The disk cache keeps only the decoded resource. A black placeholder fills the view until
        // the image loads.
        Glide.with(getActivity())
                .load(image_url)
                .apply(new RequestOptions()
                .placeholder(R.color.black)
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the progress bar
                        // is not hidden on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int intrinsicHeight = resource.getIntrinsicHeight();
                        // The image's intrinsic pixel height is compared with the screen height in
                        // pixels.
                        if(intrinsicHeight>DimensUtil.getInsatance().getheightPixels(getActivity())){
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still put the drawable into photoView itself.
                        return false;

                    }
                })
                .into(photoView);
    }
}
