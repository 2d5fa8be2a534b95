/*
 * Shows nine on/off settings as toggle switches, seven push categories plus download and autoplay,
 * and keeps them in step with the server. initView reads each stored property and sets the
 * matching toggle and int flag. initListener then attaches a change listener to every toggle that
 * updates its flag and calls switchStatus. switchStatus posts all nine flags together. Only a
 * successful reply to the newest request writes the server's values back into the stored
 * properties that initView reads next time.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class NotifyManagerActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * tbcomment_push is bound to R.id.tb_reminder_switch and tblike_push to
     * R.id.tb_list_invisible, so several layout ids do not match the setting their field drives;
     * check the binding before moving or renaming a switch.
     */
    @BindView(R.id.tb_reminder_switch)
    ToggleButton tbcomment_push;
    @BindView(R.id.rl_reminder_switch)
    RelativeLayout rlReminderSwitch;
    @BindView(R.id.tb_list_invisible)
    ToggleButton tblike_push;
    @BindView(R.id.rl_list_invisible)
    RelativeLayout rlListInvisible;
    @BindView(R.id.comment_togglebtn)
    ToggleButton tbfollow_push;
    @BindView(R.id.comment_people_toggle)
    ToggleButton tbfollow_new_push;
    @BindView(R.id.recommend_videoe_toggle)
    ToggleButton recommendVideoeToggle;
    @BindView(R.id.commend_live_toggle)
    ToggleButton tbfollow_live_push;
    @BindView(R.id.private_msg_toggle)
    ToggleButton tbmsg_push;
    @BindView(R.id.wifi_auto_open_toggle)
    ToggleButton wifiAutoOpen;
    @BindView(R.id.allow_video_toggle)
    ToggleButton allowVide;
    @BindView(R.id.rv_black_menu)
    RelativeLayout rvBlackMenu;
    @BindView(R.id.rv_black)
    RelativeLayout rvBlack;
    @BindView(R.id.rv_black_recommend_video)
    RelativeLayout rvBlackRecommendVideo;
    @BindView(R.id.rv_black_commend_live)
    RelativeLayout rvBlackCommendLive;
    @BindView(R.id.rv_black_private_msg)
    RelativeLayout rvBlackPrivateMsg;


    /**
     * Each flag is 0 or 1 and mirrors one toggle's checked state; switchStatus sends every flag on
     * each change, so every request carries the current value of all nine settings, not just the
     * one that changed.
     */
    private int comment_push = 0;
    private int like_push = 0;
    private int follow_push = 0;
    private int follow_new_push = 0;
    private int follow_live_push = 0;
    private int recommend_push = 0;
    private int msg_push = 0;
    private int download_switch = 0;
    private int autoplay_switch = 0;
    /**
     * Counts switchStatus requests; each reply compares its own number with this field so that
     * only the reply to the newest request is stored.
     */
    private int switchRequestSeq = 0;


    /**
     * Layout resource for this screen; it must contain every id that
     * NotifyManagerActivity_ViewBinding looks up.
     */
    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_notifymanager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through NotifyManagerActivity_ViewBinding; until this runs
        // every bound view field is null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Sets the toolbar title before the switches are restored.
        setUpBackToolbar(getString(R.string.notify_manager));
        // Only the exact string "1" counts as on; any other stored value leaves the flag at 0.
        // The listeners are attached later, in initListener, so restoring sends nothing.
        if (MyApplication.getInstance().getProperty("comment_push").equals("1")) {
            comment_push = 1;
            tbcomment_push.setChecked(true);
        } else {
            // For a value other than "1" only the selected state is cleared and setChecked is not
            // called, so the toggle keeps whatever checked state the layout gave it; the same
            // holds for the eight blocks below.
            comment_push = 0;
            tbcomment_push.setSelected(false);
        }

        if (MyApplication.getInstance().getProperty("like_push").equals("1")) {
            tblike_push.setChecked(true);
            like_push = 1;

        } else {
            like_push = 0;
            tblike_push.setSelected(false);
        }
        if (MyApplication.getInstance().getProperty("follow_push").equals("1")) {
            follow_push = 1;
            tbfollow_push.setChecked(true);

        } else {
            follow_push = 0;
            tbfollow_push.setSelected(false);
        }


        if (MyApplication.getInstance().getProperty("follow_new_push").equals("1")) {
            tbfollow_new_push.setChecked(true);
            follow_new_push = 1;
        } else {
            tbfollow_new_push.setSelected(false);
            follow_new_push = 0;
        }

        if (MyApplication.getInstance().getProperty("follow_live_push").equals("1")) {
            follow_live_push = 1;
            tbfollow_live_push.setChecked(true);
        } else {
            follow_live_push = 0;
            tbfollow_live_push.setSelected(false);
        }

        if (MyApplication.getInstance().getProperty("recommend_push").equals("1")) {
            recommend_push = 1;
            recommendVideoeToggle.setChecked(true);

        } else {
            recommend_push = 0;
            recommendVideoeToggle.setSelected(false);
        }

        if (MyApplication.getInstance().getProperty("msg_push").equals("1")) {
            msg_push = 1;
            tbmsg_push.setChecked(true);

        } else {
            msg_push = 0;
            tbmsg_push.setSelected(false);
        }


        // The last two properties drive allowVide and wifiAutoOpen rather than push toggles, yet
        // they are restored, sent and stored the same way as the push settings.
        if (MyApplication.getInstance().getProperty("download_switch").equals("1")) {
            download_switch = 1;
            allowVide.setChecked(true);

        } else {
            download_switch = 0;
            allowVide.setSelected(false);
        }
        if (MyApplication.getInstance().getProperty("autoplay_switch").equals("1")) {
            autoplay_switch = 1;
            wifiAutoOpen.setChecked(true);

        } else {
            autoplay_switch = 0;
            wifiAutoOpen.setSelected(false);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every listener follows one pattern: copy the checked state into the selected state, set
        // the flag from isChecked(), which here equals the isChecked argument, then send the full
        // set with switchStatus. A programmatic setChecked that changes a toggle after this point
        // also fires its listener and sends a request.
        tblike_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tblike_push.setSelected(isChecked);
                if (tblike_push.isChecked()) {
                    like_push = 1;
                } else {
                    like_push = 0;
                }
                // Runs on every change, including a switch flipped straight back, so each flip
                // starts a new request and bumps switchRequestSeq.
                switchStatus();
            }
        });

        tbcomment_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbcomment_push.setSelected(isChecked);
                if (tbcomment_push.isChecked()) {
                    comment_push = 1;
                } else {
                    comment_push = 0;
                }
                switchStatus();
            }
        });
        tbfollow_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbfollow_push.setSelected(isChecked);
                if (tbfollow_push.isChecked()) {
                    follow_push = 1;
                } else {
                    follow_push = 0;
                }
                switchStatus();
            }
        });


        tbfollow_new_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbfollow_new_push.setSelected(isChecked);
                if (tbfollow_new_push.isChecked()) {
                    follow_new_push = 1;
                } else {
                    follow_new_push = 0;
                }
                switchStatus();
            }
        });

        recommendVideoeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                recommendVideoeToggle.setSelected(isChecked);
                if (recommendVideoeToggle.isChecked()) {
                    recommend_push = 1;
                } else {
                    recommend_push = 0;
                }
                switchStatus();
            }
        });


        tbfollow_live_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbfollow_live_push.setSelected(isChecked);
                if (tbfollow_live_push.isChecked()) {
                    follow_live_push = 1;
                } else {
                    follow_live_push = 0;
                }
                switchStatus();
            }
        });

        tbmsg_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbmsg_push.setSelected(isChecked);
                if (tbmsg_push.isChecked()) {
                    msg_push = 1;
                } else {
                    msg_push = 0;
                }
                switchStatus();
            }
        });

        allowVide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                allowVide.setSelected(isChecked);
                if (allowVide.isChecked()) {
                    download_switch = 1;
                } else {
                    download_switch = 0;
                }
                switchStatus();
            }
        });

        //自动播放
        wifiAutoOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wifiAutoOpen.setSelected(isChecked);
                if (wifiAutoOpen.isChecked()) {
                    autoplay_switch = 1;
                } else {
                    autoplay_switch = 0;
                }
                switchStatus();
            }
        });


    }

    /**
     * Empty; no view is given this activity as click listener in the code here, so all input
     * arrives through the toggle listeners.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one request from all nine flags and the common parameters, then applies the server's
     * reply. Example: the user turns like on (request 1) and then comment off (request 2) before
     * reply 1 arrives; reply 1 finds requestSeq 1 against switchRequestSeq 2 and is dropped, while
     * reply 2 is stored.
     */
    private void switchStatus() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("comment_push", comment_push);
        map.put("like_push", like_push);
        map.put("follow_push", follow_push);
        map.put("follow_new_push", follow_new_push);
        map.put("recommend_push", recommend_push);
        map.put("follow_live_push", follow_live_push);
        map.put("msg_push", msg_push);
        map.put("download_switch", download_switch);
        map.put("autoplay_switch", autoplay_switch);

        // Added last, so on a key clash a common parameter replaces the setting value of the same
        // name.
        map.putAll(ApiFactory.getCommonParameters(mthis));
        // Pre-increment makes the first request number 1; the lambda keeps this copy to compare
        // when its reply arrives.
        final int requestSeq = ++switchRequestSeq;
        Subscription subscribe = api.switchStatus(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    boolean success;
                    // The reply is turned back into JSON so that GsonUtils can judge success from
                    // its fields.
                    String responseData = GsonUtils.getInsatance().beanToJson(response);
                    success = GsonUtils.getInsatance().checkIsObjSuccess(responseData);
                    // Both conditions are needed: a failed reply stores nothing, and a successful
                    // reply is ignored once a newer request has been sent, whether or not that
                    // newer one has been answered.
                    if (success && requestSeq == switchRequestSeq) {
                        // Stores the values the server returned, not the local flags; neither the
                        // int flags nor the toggles are updated from the reply.
                        MyApplication.getInstance().setProperty("comment_push", ((User) response.getData()).getComment_push());
                        MyApplication.getInstance().setProperty("follow_new_push", ((User) response.getData()).getFollow_new_push());
                        MyApplication.getInstance().setProperty("like_push", ((User) response.getData()).getLike_push());
                        MyApplication.getInstance().setProperty("follow_push", ((User) response.getData()).getFollow_push());
                        MyApplication.getInstance().setProperty("msg_push", ((User) response.getData()).getMsg_push());
                        MyApplication.getInstance().setProperty("follow_live_push", ((User) response.getData()).getFollow_live_push());
                        MyApplication.getInstance().setProperty("recommend_push", ((User) response.getData()).getRecommend_push());
                        MyApplication.getInstance().setProperty("download_switch", ((User) response.getData()).getDownload_switch());
                        MyApplication.getInstance().setProperty("autoplay_switch", ((User) response.getData()).getAutoplay_switch());
                    }
                }, (Throwable throwable) -> {
                    // Runs for every failed request whatever its sequence number; the toggles and
                    // flags keep the user's choice and the stored properties stay unchanged.
                    ThrowableExtension.printStackTrace(throwable);
                    // The toast joins a fixed message meaning the setting failed with
                    // throwable.toString().
                    Toasty.info(mthis, "设置失败" + throwable.toString()).show();
                });
        addSubscription(subscribe);

    }

}
