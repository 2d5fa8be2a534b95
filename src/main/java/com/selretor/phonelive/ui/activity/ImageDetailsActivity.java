/*
 * Shows one image full screen. Callers put a "sourceImage" extra and the image reference under the
 * id_image_uri string key; FeedBackActivity does this with "loc".
 */
package com.selretor.phonelive.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.utils.GlideUtil;

public class ImageDetailsActivity extends BaseActivity {
    private ImageView image;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_back)
    ImageView tv_back;
    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_image_details;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("预览图片");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        image = (ImageView) findViewById(R.id.source_img);
        // "loc" loads a local file path; any other value treats the string as a URL. The
        // "sourceImage" extra must be present, since equals is called on it.
        if (getIntent().getStringExtra("sourceImage").equals("loc")) {
            GlideUtil.getInstance().loadLocalImagesource(mthis, getIntent().getStringExtra(getString(R.string.id_image_uri)), image, 0);
        } else {
            GlideUtil.getInstance().loadUrlImage2(mthis, getIntent().getStringExtra(getString(R.string.id_image_uri)), image, 0.0F);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
