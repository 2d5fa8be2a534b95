/*
 * Binds a SlideBean into the top row of the choice list: a carousel of the slides' images with a
 * circle indicator, and two fixed image buttons. A carousel tap hands the matching slide's URL to
 * JsToJumpUtil.JsTo, and each button starts ChoiceEssayActivity with its own "type" extra. The
 * holder sizes the banner to the screen width when it is created, using the context given to the
 * binder, which also starts every activity launched here.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.ui.activity.ChoiceEssayActivity;
import com.selretor.phonelive.utils.DimensUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ChoiceBannerItemBinder extends ItemViewBinder<ChoiceAllList.SlideBean, ChoiceBannerItemBinder.ViewHolder> {

    /**
     * Used for activity starts, the URL jump and the screen width; an Android context that is not
     * an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, which these intents do not
     * set.
     */
    private Context context;

    public ChoiceBannerItemBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View header = inflater.inflate(R.layout.item_choice_banner, parent, false);
        ViewHolder holder = new ViewHolder(header);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChoiceAllList.SlideBean item) {
        // The for-each loop throws if the list is null, and each content must have a non-null
        // image.
        List<ChoiceAllList.SlideBean.ContentsBean> contents = item.getContents();
        List<String> images = new ArrayList<>();
        //获取图片地址
        for (ChoiceAllList.SlideBean.ContentsBean sscb : contents) {
            String image = sscb.getImage().getCommon();
            images.add(image);
        }
        // With no slides the banner is set GONE, so the row shows only the two buttons.
        if (images != null && images.size() > 0) {
            holder.bannerVideo.setVisibility(View.VISIBLE);
            //设置轮播图片
            holder.bannerVideo.setImages(images)
                    //设置banner样式
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    //设置图片加载器
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // Loading through the application context ties each request to the
                            // application's lifecycle rather than to one screen's.
                            Glide.with(context.getApplicationContext()).load(path).into(imageView);
                        }

                    })
                    .start();

            // Images were added in content order, so banner position N maps back to the Nth
            // content's URL.
            holder.bannerVideo.setOnBannerListener(position -> {
                String url = contents.get(position).getUrl();
                JsToJumpUtil.JsTo(url, context,"",false);
            });

        } else {
            holder.bannerVideo.setVisibility(View.GONE);
        }



        // The two buttons differ only in the "type" extra, "0" here and "1" below.
        holder.mIvChoicePro.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChoiceEssayActivity.class);
            intent.putExtra("type", "0");
            context.startActivity(intent);
        });
        holder.mIvPayPro.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChoiceEssayActivity.class);
            intent.putExtra("type", "1");
            context.startActivity(intent);
        });


    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_choice) //轮播
                Banner bannerVideo;
        @BindView(R.id.iv_choice_pro)
        ImageView mIvChoicePro;
        @BindView(R.id.iv_pay_pro)
        ImageView mIvPayPro;

        /**
         * Reads the outer binder's context, so a holder can only be built by an instance of the
         * binder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = bannerVideo.getLayoutParams();
            int w = DimensUtil.getInsatance().getwidthPixels(context);
            params.width = w;
            // Multiplying before dividing keeps precision: a 1080-pixel-wide screen gives 1080 *
            // 28 / 75 = 403 pixels of height after integer truncation.
            params.height = w * 28 / 75;
            bannerVideo.setLayoutParams(params);
        }
    }
}
