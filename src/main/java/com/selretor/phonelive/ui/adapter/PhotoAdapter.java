/*
 * Shows a grid of picked local images followed by an add cell, capped at a maximum number of
 * cells. getItemCount and getItemViewType together decide whether and where the add cell appears.
 * Each photo cell has a close button that removes its image from the caller's list, after which
 * the whole grid is redrawn.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private LayoutInflater inflater;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;

    private List<ImageBean> photoPaths = new ArrayList<>();
    /**
     * Cap on the total number of cells, photos plus the add cell. It defaults to 1 and is changed
     * with setMAX.
     */
    private int max = 1;

    public PhotoAdapter(Context context, List<ImageBean> photoPaths) {
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    public void setMAX(int MAX) {
        this.max = MAX;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.rc_add_item, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.rc_item_photo, parent, false);
                break;
        }
        return new PhotoViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        switch (getItemViewType(position)) {
            case TYPE_ADD:

                break;
            case TYPE_PHOTO:
                // When the image can't be loaded for this context, the cell gets neither an image
                // nor a close listener.
                boolean res = AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
                if (res) {
                    GlideUtil.getInstance().loadLocalImage(context, photoPaths.get(position).getImageUri(), holder.ivPhoto, 0);
                    // The tag holds the position at bind time. The full redraw after a delete
                    // rebinds every cell, which refreshes the tags.
                    holder.ivClose.setTag(position);
                    holder.ivClose.setOnClickListener(mDeleteClickListener);
                }
                break;
        }

    }


    @Override
    public int getItemCount() {
        // Adds one slot for the add cell, capped at max. With max 9 and 3 photos this gives 4;
        // with 9 photos it gives 9, so no add cell appears.
        int temp = photoPaths.size() + 1;
        if (temp > max) {
            temp = max;
        }
        return temp;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the slot just after the last photo, unless that slot index equals max.
        // Example: max 1 with no photos gives a single add cell at position 0.
        if (position == photoPaths.size() && position != max) {
            return TYPE_ADD;
        } else {
            return TYPE_PHOTO;
        }
    }

    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Removes by index from the list passed to the constructor, so the caller's list
            // shrinks as well.
            photoPaths.remove(position);
            notifyDataSetChanged();
        }
    };

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View ivClose;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivClose = itemView.findViewById(R.id.iv_close);
        }
    }
}
