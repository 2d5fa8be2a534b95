/*
 * Shows a three-column grid of film channels parsed from an app-wide JSON property, and closes
 * once one is tapped. Before closing, it posts a ChannelChooseEvent carrying the tapped channel on
 * the default EventBus. parseInt keeps the caller's flag, initView builds the grid and adapter,
 * and initData fills the adapter. The channelResponses field is shared by loading and the click
 * handler, so a tapped position maps straight to the entry shown.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.ui.adapter.ChannelVideoAdapter;
import com.selretor.phonelive.utils.GsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoChannelActivity extends BaseActivity {

    @BindView(R.id.rlv_videoChannel)
    RecyclerView rlvVideoChannel;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<FilmChannelResponse> channelResponses;
    private String flag;
    private ChannelVideoAdapter videoAdapter;

    @Override
    protected void parseInt(Bundle savedInstanceState) {
        super.parseInt(savedInstanceState);
        // Takes "flag" from the bundle handed to parseInt; a missing key leaves flag null, which
        // later counts as not "editvideo".
        flag = savedInstanceState.getString("flag");
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_video_channel;
    }

    @Override
    public void initView() {
        setUpBackToolbar(getResources().getString(R.string.choosechannl));
        // With three columns, eight entries (seven parsed plus the prepended one) lay out as rows
        // of 3, 3 and 2.
        rlvVideoChannel.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new ChannelVideoAdapter(this, R.layout.item_video_channel, channelResponses);
        rlvVideoChannel.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list given to setNewData, so position 0 is the
                // prepended entry whenever it was added.
                EventBus.getDefault().post(new ChannelChooseEvent(channelResponses.get(position)));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getgetFilmChannel();
    }

    /**
     * Parses tabDict into channelResponses, may insert an extra entry at index 0, then hands that
     * same list to the adapter; videoAdapter must already exist, so initView has to run before
     * this.
     */
    private void getgetFilmChannel() {
        String tabDict = MyApplication.getInstance().getProperty("tabDict");
        channelResponses = GsonUtils.getInsatance().jsonToList(tabDict, FilmChannelResponse.class);
        // Prepend an "all" entry unless the channel is chosen for editing a video
        if (!TextUtils.equals(flag, "editvideo")) {
            FilmChannelResponse filmChannelResponse = new FilmChannelResponse();
            filmChannelResponse.setId("0");
            filmChannelResponse.setName("全部");
            channelResponses.add(0, filmChannelResponse);
        }
        videoAdapter.setNewData(channelResponses);
    }
}
