/*
 * Shows the inviting user's card and shares an invite link to WeChat, WeChat Moments, QQ or QZone
 * through the UMeng share SDK. initData starts two independent requests with the current anchor.
 * getData fills the card, and getShareParams fills the url, title, descr, thumb and shareKey
 * fields that onClick reads to build the shared web page. Long-pressing the card image opens a
 * dialog for another anchor and repeats both requests with it. getData overwrites the anchor field
 * with the server's user id, and the share SDK receives activity results and is released in
 * onDestroy.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.InviteFriendResponse;
import com.selretor.phonelive.entity.response.ShareResponse;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.UMengUtil;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.InviteFriendDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.rv_icon)
    ImageView mRvIcon;
    @BindView(R.id.tv_nick_name)
    TextView mNickName;
    @BindView(R.id.tv_bugu_num)
    TextView mTvBuguNum;
    @BindView(R.id.squareImageView)
    ImageView mSquareIv;
    @BindView(R.id.tv_wx)
    TextView mTvWx;//微信
    @BindView(R.id.tv_circle)
    TextView mTvCircle;//朋友圈
    @BindView(R.id.tv_qq)
    TextView mTvQq;// qq好友
    @BindView(R.id.tv_qq_zone)
    TextView mTvQqZone;//qq空间
    @BindView(R.id.tv_bar_right)
    TextView tv_bar_right;
    /**
     * Created in initView. onActivityResult and onDestroy dereference it, so they assume initView
     * has already run.
     */
    private UMShareAPI umShareAPI;
    /**
     * Empty at start, so the first pair of requests carries an empty anchor.
     */
    private String anchor = "";
    /**
     * url, thumb, title, descr and shareKey hold the latest successful share response, and all
     * five are overwritten each time one arrives.
     */
    private String url;
    private String thumb ;
    private String title ;
    private String descr;
    private String shareKey;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can finish its own share
        // callbacks.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_invitefriend;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.invite_friend));
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText("我的邀请");

        umShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(anchor);
        // The card and share requests are subscribed separately and may complete in either order.
        getShareParams(anchor);
    }

    private void getShareParams(String anchorNum) {
        Map<String,Object> params = new HashMap<>();
        params.put("type","invite");
        // The share parameters are requested with the starting anchor and again whenever the
        // dialog sets another anchor.
        params.put("anchor",anchorNum);
        params.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getShareParams(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    // Success is decided from the response serialized back to JSON. On failure the
                    // previous share fields are kept.
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if(strJson){
                        ShareResponse data = response.getData();
                        title = data.getTitle();
                        descr = data.getDescr();
                        url = data.getUrl();
                        thumb = data.getThumb();
                        shareKey = data.getShare_key();
                    }
                },throwable -> {
                    // Errors are only logged. The share fields keep their earlier values and
                    // nothing is shown to the user.
                    throwable.printStackTrace();
                    Log.d("dbg","获取分享参数"+throwable.toString());
                });
        addSubscription(subscription);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvWx.setOnClickListener(this);
        mTvCircle.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvQqZone.setOnClickListener(this);
        tv_bar_right.setOnClickListener(this);
        // Returning true from this listener consumes the long press, so no separate click is
        // delivered for it.
        mSquareIv.setOnLongClickListener(v -> {
            InviteFriendDialog inviteFriendDialog = new InviteFriendDialog(mthis);
            inviteFriendDialog.setPositiveButton(positiveView -> {
                // Assigned before the emptiness check, so an empty entry clears anchor even though
                // no request is made.
                anchor = inviteFriendDialog.mTxtEdit.getText().toString();
                if (!TextUtils.isEmpty(anchor)) {
                    getData(anchor);
                    // Both requests receive the typed value. The card response then replaces
                    // anchor with the server's user id.
                    getShareParams(anchor);
                    inviteFriendDialog.dismiss();
                } else {
                    Toasty.info(mthis, getString(R.string.not_fill_in)).show();
                }
            }).setNegativeButton(negativeView -> {
                inviteFriendDialog.dismiss();
            });
            inviteFriendDialog.show();
            return true;
        });

    }

    private void getData(String anchorNum) {
        Map<String,Object> params = new HashMap<>();
        params.put("anchor",anchorNum);
        params.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.inviteGenerate(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if(strJson){
                        InviteFriendResponse oData = response.getData();
                        String avatar = oData.getAvatar();
                        GlideUtil.getInstance().loadUrlImage_circle(mthis,avatar,mRvIcon,0);
                        mNickName.setText(oData.getNickname());
                        // The displayed ID and any later requests use the server's user id rather
                        // than the typed text.
                        anchor = oData.getUser_id();
                        mTvBuguNum.setText("咘谷ID:"+anchor);
                        GlideUtil.getInstance().loadUrlImage(mthis,oData.getImg_url(),mSquareIv,0f);
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    Log.d("dbg","邀请好友失败"+throwable.toString());
                });
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        // The web page is built from whatever the share fields hold at click time. Before any
        // share response has arrived, they are still null.
        UMWeb web = new UMWeb(url);
        UMImage thumb1 = null;
        // A missing thumb leaves thumb1 null, so setThumb receives null. Title and description are
        // set only when non-empty.
        if(!TextUtils.isEmpty(thumb)){
            thumb1 = new UMImage(mthis,thumb);
        }
        web.setThumb(thumb1);
        if(!TextUtils.isEmpty(title)){
            web.setTitle(title);
        }
        if(!TextUtils.isEmpty(descr)){
            web.setDescription(descr);
        }
        switch (v.getId()){
            // The toolbar button only opens the invite list and ignores the web object built
            // above.
            case R.id.tv_bar_right:
                gotoActivity(InviteFriendListActivity.class);
                break;
            case R.id.tv_wx:
                // Only the WeChat branch checks that the app is installed. The other targets call
                // sharePlatform directly.
                if(Util.isWeixinAvilible()){
                    Toasty.info(mthis,"正在打开微信请稍后").show();
                    UMengUtil.sharePlatform(mthis, SHARE_MEDIA.WEIXIN,web,shareKey,"wx");
                }else{
                    Toasty.info(mthis,"你没有安装微信").show();
                }
                break;
            case R.id.tv_circle:
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.WEIXIN_CIRCLE,web,shareKey,"friends");
                break;
            case R.id.tv_qq:
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.QQ,web,shareKey,"qq");
                break;
            case R.id.tv_qq_zone:
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.QZONE,web,shareKey,"qzone");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK after the base class has run its own teardown.
        umShareAPI.release();
    }
}
