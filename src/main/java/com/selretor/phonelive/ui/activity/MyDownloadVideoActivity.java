/*
 * Shows the downloaded videos stored on the device and lets the user play one or delete a
 * selection of them. The list comes from DbDownUtil's queryDownAll and is shown through
 * DownVideoAdapter. In check mode a tap opens the video in the fullscreen player. The toolbar's
 * right text toggles an edit mode in which taps flip each VideoDown's select flag. The fields
 * mEditMode, index and isSelectAll are shared by the item-click, select-all, edit-toggle and
 * delete handlers and must stay consistent with the flags in downList. Deleting removes the
 * database record and the file at the video path, then reloads the list and posts an
 * UpdatePersonalInfoEvent.
 */
package com.selretor.phonelive.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretor.db.DbDownUtil;
import com.selretor.db.VideoDown;
import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.ui.adapter.DownVideoAdapter;
import com.selretor.phonelive.utils.DeleteFileUtil;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.videoplayer.JZVideoPlayerStandardVolumeAfterFullscreen;
import com.selretor.phonelive.view.CommonDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadVideoActivity extends BaseActivity {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private DownVideoAdapter downVideoAdapter;
    private LinearLayoutManager layoutManager;
    private List<VideoDown> downList;
    private boolean editorStatus = false;
    protected int page = 1;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.delete)
    Button delete;
    @BindView(R.id.all_choose)
    TextView allChoose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    //编辑模式为check
    private static final int MYLIVE_MODE_CHECK = 0;
    //编辑模式为edit
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * Current mode, either MYLIVE_MODE_CHECK or MYLIVE_MODE_EDIT. The item click handler reads it
     * to choose between playing and selecting, and the adapter receives it through setEditMode.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Number of rows currently selected. A tap adds or subtracts one; select-all sets it to the
     * list size or 0; leaving edit mode or deleting resets it to 0. The delete button label shows
     * it.
     */
    private int index = 0;
    /**
     * True when every row is selected; it decides whether the select-all control selects or
     * clears, and which label it shows.
     */
    private boolean isSelectAll = false;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_myvideodownlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("我的缓存");
        tvBarRight.setVisibility(View.VISIBLE);
        tvBarRight.setText(getString(R.string.edit));
        llBottom.setVisibility(View.GONE);
        downVideoAdapter = new DownVideoAdapter(R.layout.item_downvideo, downList,this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(downVideoAdapter);
        // With no item animator, the full-range refreshes after each selection change redraw rows
        // without animation.
        recyclerView.setItemAnimator(null);
        // The query result is assigned after the adapter was built, so rows reach the adapter only
        // through setNewData in the non-empty branch.
        downList = DbDownUtil.getInstance().queryDownAll();
        if (downList.size() == 0) {
            emptyLl.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
        }else{
            emptyLl.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            downVideoAdapter.setNewData(downList);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        downVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap toggles the row's selection instead of playing the video.
                if (mEditMode == MYLIVE_MODE_EDIT) {
                    boolean isSelect = downList.get(position).getIsSelect();
                    if (!isSelect) {
                        // Selecting a row raises the counter; when it reaches the list size, for
                        // example on the third of three rows, the select-all label switches to
                        // cancel.
                        index = index + 1;
                        downList.get(position).setIsSelect(true);
                        //是否为全选
                        if (index == downList.size()) {
                            isSelectAll = true;
                            allChoose.setText("取消全选");
                        }
                    } else {
                        // Unselecting any row clears the all-selected state, since at least one
                        // row is now off.
                        index = index - 1;
                        downList.get(position).setIsSelect(false);
                        isSelectAll = false;
                        allChoose.setText("全选");
                    }
                    setBtnBackground(index);
                    // Every row is refreshed, not only the tapped one.
                    downVideoAdapter.notifyItemRangeChanged(0, downList.size());
                } else {
                    // The VideoDown is handed to the player class statically before the fullscreen
                    // start, together with its path and title.
                    JZVideoPlayerStandardVolumeAfterFullscreen.setVideoDown(downList.get(position));
                    JZVideoPlayerStandardVolumeAfterFullscreen.startFullscreen(MyDownloadVideoActivity.this, JZVideoPlayerStandardVolumeAfterFullscreen.class, downList.get(position).getVideopath(), downList.get(position).getTitle());
                }
            }
        });
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataEditMode();
            }
        });
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMain();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItems();
            }
        });
    }

    /**
     * Selects or clears every row depending on isSelectAll and keeps index equal to the number
     * selected. It then flips isSelectAll and redraws the list.
     */
    private void selectAllMain() {
        if (!isSelectAll) {
            for (int i = 0, j = downList.size(); i < j; i++) {
                downList.get(i).setIsSelect(true);
            }
            index = downList.size();
            delete.setEnabled(true);
            allChoose.setText("取消全选");
        } else {
            for (int i = 0, j = downList.size(); i < j; i++) {
                downList.get(i).setIsSelect(false);
            }
            index = 0;
            delete.setEnabled(false);
            allChoose.setText("全选");
        }
        isSelectAll = !isSelectAll;
        downVideoAdapter.notifyItemRangeChanged(0, downList.size());
        // Reapplies the delete button state from index; for example, 5 rows give the label 删除(5).
        setBtnBackground(index);
    }

    /**
     * 批量删除item
     */
    private void deleteItems() {
        // With nothing selected, no confirmation dialog is shown.
        if (index == 0) {
            return;
        }
        final CommonDialog commonDialog = new CommonDialog(mthis);
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBottom.setVisibility(View.GONE);
                commonDialog.dismiss();
                // Only rows whose select flag is set are removed, each from the database and from
                // storage by its video path.
                for (VideoDown videoDown : downList) {
                    if (videoDown.getIsSelect()) {
                        DbDownUtil.getInstance().deleteDowninfo(videoDown);
                        DeleteFileUtil.getInsatance().delete(videoDown.getVideopath());
                    }

                }
                // Deleting also leaves edit mode and resets the counter, so the next tap plays a
                // video.
                tvBarRight.setText(getResources().getString(R.string.edit));
                mEditMode = MYLIVE_MODE_CHECK;
                downVideoAdapter.setEditMode(MYLIVE_MODE_CHECK);
                index = 0;
                Toasty.info(mthis, "删除成功！").show();
                //更新我的界面的数据
                EventBus.getDefault().post(new UpdatePersonalInfoEvent("down_num"));

                // The list is reloaded from the database rather than pruned in memory; an empty
                // result switches to the empty view.
                downList = DbDownUtil.getInstance().queryDownAll();
                if (downList.size() == 0) {
                    emptyLl.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }else{
                    downVideoAdapter.setNewData(downList);
                }
            }
        }).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
        // The prompt is set after show() and quotes the count in index; for example, 3 selected
        // rows ask about 3 videos.
        commonDialog.mTips.setText("您确定要删除这" + index + "个视频吗？");
    }

    /**
     * 改变编辑状态
     */
    private void updataEditMode() {
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        editorStatus = !editorStatus;
        // The bottom bar stays visible in both modes; leaving edit mode slides it down by 150
        // rather than hiding it.
        llBottom.setVisibility(View.VISIBLE);
        if (mEditMode == MYLIVE_MODE_EDIT) {
            tvBarRight.setText(getResources().getString(R.string.cancel));
            // Slides the bottom bar up from an offset of 100 to its resting place over 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llBottom, "translationY", 100, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else {
            tvBarRight.setText(getResources().getString(R.string.edit));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llBottom, "translationY", 0, 150);
            objectAnimator.setDuration(300);
            objectAnimator.start();
            /*编辑模式为check时，全部要置为false*/
            for (int i = 0, j = downList.size(); i < j; i++) {
                downList.get(i).setIsSelect(false);
            }
            index = 0;
            isSelectAll = false;
            allChoose.setText("全选");
        }
        setBtnBackground(index);
        downVideoAdapter.setEditMode(mEditMode);
    }

    /**
     * Shows the selection count on the delete button. Zero disables it, with the plain label and
     * view_color text; any other count enables it in red, with the count in brackets.
     */
    private void setBtnBackground(int size) {
        if (size == 0) {
            delete.setEnabled(false);
            delete.setText(getResources().getString(R.string.delete));
            delete.setTextColor(getResources().getColor(R.color.view_color));
            editorStatus = true;
        } else {
            delete.setEnabled(true);
            delete.setText("删除(" + String.valueOf(size) + ")");
            delete.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume Back first, for example to leave fullscreen; the activity closes
        // only when the player does not.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player whenever the activity goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }
}
