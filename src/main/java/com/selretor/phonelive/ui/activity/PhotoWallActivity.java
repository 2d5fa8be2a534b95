/*
 * Lists the JPEG and PNG images that the media store holds on external storage in a grid, and
 * returns the ones the user picks to the calling screen. getData builds the adapter over imageList
 * and queries the provider on a background thread. The main thread then fills imageList and
 * refreshes the grid. The adapter handles grid taps, each PhotoSelectEvent rewrites the count in
 * the title, and the OK button ends the screen with the adapter's checkedList as the result.
 */
package com.selretor.phonelive.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PhotoSelectEvent;
import com.selretor.phonelive.ui.adapter.SelectImageAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class PhotoWallActivity extends BaseActivity implements IEventBus {

    @BindView(R.id.tv_back)
    ImageView tv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.image_grid)
    GridView gridView;

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    private SelectImageAdapter adapter;

    /**
     * Cap on picks that is handed to the adapter; it stays 9 when the caller's bundle has no
     * "limit" entry.
     */
    private int limit = 9;

    private List<ImageBean> imageList = new ArrayList<>();

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_photowall;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        limit = bundle.getInt("limit", 9);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_ok.setText("确定");
    }

    @Override
    protected void initData() {
        super.initData();
        // getData has to run before setAdapter below, because adapter is null until getData
        // assigns it.
        getData();

        tv_title.setText(getString(R.string.text_selected_img) + "(0)");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);

        // throttleFirst lets through only the first tap in each one-second window, so a quick
        // double tap cannot set the result and call finish twice.
        RxView.clicks(tv_ok).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (adapter.checkedList.size() != 0) {
                    Intent intent = new Intent();
                    // The picks go under the key "choose", and the cast needs the adapter's list
                    // to be Serializable at runtime.
                    intent.putExtra("choose", (Serializable) adapter.checkedList);
                    setResult(RESULT_OK, intent);
                } else {
                    // 0 is RESULT_CANCELED, so the caller sees a cancel when nothing was checked.
                    setResult(0);
                }
                finish();
            }
        });
    }

    private void getData() {
        // The adapter is built over imageList before the query starts; the images the background
        // thread finds are added to that same list on the main thread.
        adapter = (SelectImageAdapter) new SelectImageAdapter(this, limit).setList(imageList);
        final ContentResolver cr = getContentResolver();
        // Builds the selection "((mime_type=?)or(mime_type=?))"; its two placeholders are bound in
        // order to image/jpeg and image/png from selectionArg.
        final String[] selectionArgs = {MediaStore.Images.Media.MIME_TYPE + "=?", MediaStore.Images.Media.MIME_TYPE + "=?"};
        final String selection = "((" + selectionArgs[0] + ")or(" + selectionArgs[1] + "))";
        final String[] selectionArg = {"image/jpeg", "image/png"};
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArg, null);
                List<ImageBean> list = new ArrayList<>();
                try {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.
                            getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // Each path becomes a file URI string, and the ID is the row's position in
                    // query order, so a query returning 5 rows gives IDs 0 to 4.
                    ImageBean imageBean = new ImageBean().setImageUri(Uri.fromFile(new File(path)).toString())
                            .setID(list.size());
                    list.add(imageBean);

                }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // newest images first
                runOnUiThread(() -> {
                    // Copying backwards puts the highest ID at position 0, so IDs 0 to 4 appear in
                    // the grid as 4, 3, 2, 1, 0.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        imageList.add(list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();

    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_back.setOnClickListener(v -> {
            finish();
        });

    }

    @Subscribe
    public void onEvent(PhotoSelectEvent event) {
        tv_title.setText(getString(R.string.text_selected_img) + "(" + event.msg + ")");
    }
}
