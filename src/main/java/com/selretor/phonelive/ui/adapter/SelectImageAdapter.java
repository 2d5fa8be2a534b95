/*
 * Backs a grid of local images that the user can tick, up to a fixed limit. It keeps the ticked
 * beans in checkedList, and each bean's own checked flag records its state. After every bind or
 * tap it posts the current count on the default EventBus as a PhotoSelectEvent. Tapping an image,
 * rather than its checkbox, opens ImageDetailsActivity with that image's URI.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.event.PhotoSelectEvent;
import com.selretor.phonelive.ui.activity.ImageDetailsActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.Toasty;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SelectImageAdapter extends BasicAdapter implements AdapterView.OnItemClickListener {
    /**
     * 选中了多少张
     */
    public List<ImageBean> checkedList = new ArrayList<>();
    /**
     * 最多可以选择几张
     */
    private int limit = 9;
    private Context context;
    public SelectImageAdapter(Context mContext, int limit) {
        super(mContext);
        this.limit = limit;
        context = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but on recycled rows it is replaced by the one
        // stored in the view's tag.
        ViewHolder viewHolder = new ViewHolder();
        final ImageBean imageBean = (ImageBean) getItem(position);
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_image, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.checkBox.setChecked(imageBean.isChecked());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalViewHolder = viewHolder;

        // The listener runs after the checkbox has already toggled itself, so isChecked() here is
        // the new state that gets copied into the bean.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageBean.setIsChecked(finalViewHolder.checkBox.isChecked());
                if (checkedList.contains(imageBean)) {
                    if (!imageBean.isChecked()) checkedList.remove(imageBean);
                } else {
                    if (imageBean.isChecked() && !checkedList.contains(imageBean)) {
                        checkedList.add(imageBean);
                    }
                }

                // A tap is first recorded and then rolled back if it goes over the limit. With
                // limit 9 and nine images ticked, a tenth tap makes the size 10, so that tick is
                // undone and the toast shows.
                if (checkedList.size() > limit && imageBean.isChecked()) {
                    finalViewHolder.checkBox.setChecked(false);
                    imageBean.setIsChecked(false);
                    checkedList.remove(imageBean);
                    Toasty.info(context, "最多选择" + limit + "张").show();
                }

                // Reports the count after any rollback, so listeners never see a value above the
                // limit.
                EventBus.getDefault().post(new PhotoSelectEvent(checkedList.size()));
            }
        });
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Reposted on every bind, so the count stays current even when no tap happened.
        EventBus.getDefault().post(new PhotoSelectEvent(checkedList.size()));
        // Restores this bean's state on a recycled row that may still show another bean's tick. It
        // runs after the listeners are set and does not trigger the click listener.
        viewHolder.checkBox.setChecked(imageBean.isChecked());

        viewHolder.image.setLayoutParams(frameParams);
        GlideUtil.getInstance().loadUrlImage(mContext,imageBean.getImageUri(),viewHolder.image,0);

        // throttleFirst lets only the first tap in each one-second window through, which stops
        // double taps from opening the details screen twice.
        RxView.clicks(viewHolder.image)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(mContext,ImageDetailsActivity.class);
                        intent.putExtra("sourceImage","loc");
                        // The bean is fetched again by position when the tap happens, and its URI
                        // is passed as a string under the key held in the id_image_uri resource.
                        intent.putExtra(mContext.getString(R.string.id_image_uri),((ImageBean) getItem(position)).getImageUri().toString());
                        ActivityCompat.startActivity(mContext, intent, null);
                    }
                });

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class ViewHolder {
        ImageView image;
        CheckBox checkBox;
    }
}
