/*
 * Drives a set of square cells whose first cell is a camera tile and whose other cells show local
 * images from a list of paths. Cell i (for i of at least 1) shows path i-1. The index set from
 * outside decides which cell's checkbox is checked. Taps on a cell or its checkbox report a path
 * and the cell position to the registered listener; the camera tile reports an empty path.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectImageAdapter extends BaseAdapter {
  private Context context;

  public List<String>   mlist     = new ArrayList<>();
  private onSelectListener onselectListener;

  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * Adapter position of the checked cell, or -1 for none. It counts the camera tile, so index 1
   * marks the first path.
   */
  private int index = -1;

  public VideoSelectImageAdapter(Context mContext) {
    context = mContext;
  }

  public void setData(List<String> list) {
    mlist = list;
  }

  @Override
  public int getCount() {
    // One extra cell is added for the camera tile, so three paths give four cells. A null list
    // gives zero cells, with no camera tile either.
    return mlist == null ? 0 : mlist.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = new ViewHolder();
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_image_video, null);
      final int screenWidth = convertView.getResources().getDisplayMetrics().widthPixels;
      viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
      viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
      viewHolder.rl_image_video = (RelativeLayout) convertView.findViewById(R.id.rl_image_video);
      // Each cell is made square, a quarter of the screen width on each side; on a 1080-pixel-wide
      // screen that is 270 by 270.
      viewHolder.rl_image_video.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 4,
              screenWidth / 4));
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Reused views keep the previous cell's scale type, checkbox state and visibility, so each
    // branch sets all of them again.
    if (position == 0) {
      viewHolder.image.setImageResource(R.drawable.__picker_ic_camera_n);
      viewHolder.checkBox.setVisibility(View.GONE);
      viewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
      viewHolder.checkBox.setVisibility(View.VISIBLE);
      GlideUtil.getInstance().loadLocalImage(context, mlist.get(position - 1), viewHolder.image, 0);
      // Checked only when this cell's position equals the stored index, so at most one cell shows
      // as ticked.
      if (position == index) {
        viewHolder.checkBox.setChecked(true);
      } else {
        viewHolder.checkBox.setChecked(false);
      }
      viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onselectListener != null) {
            onselectListener.onSelect(mlist.get(position - 1), position);
          }
        }
      });
    }

    // Click listeners are set again on every call because they capture this call's position.
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onselectListener != null) {
          if (position == 0) {
            onselectListener.onSelect("", position);
          } else {
            onselectListener.onSelect(mlist.get(position - 1), position);
          }
        }
      }
    });

    return convertView;
  }

  class ViewHolder {
    ImageView image;
    CheckBox  checkBox;

    RelativeLayout rl_image_video;
  }

  public void setSelectLister(onSelectListener lister) {
    onselectListener = lister;
  }

  public interface onSelectListener {
    void onSelect(String path, int position);
  }
}
