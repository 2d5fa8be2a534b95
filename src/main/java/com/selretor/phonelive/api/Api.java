/*
 * Declares the client's HTTP API as a Retrofit interface: each method maps to one server action,
 * and Retrofit builds the request from the annotation and the caller's parameter map. Every call
 * is a POST whose relative URL carries a fixed "s=Module.action" query value naming the action.
 * The caller's map is added to that query string with @QueryMap; no method declares a body
 * parameter. The reply is parsed into the BaseResponse type argument the method declares, so a few
 * actions appear under several methods with different payload types, and the caller picks the one
 * matching what its parameters will return. Results come back as RxJava 1 Observables, so Retrofit
 * can only build this interface if an RxJava 1 call adapter is registered when it is created.
 */
package com.selretor.phonelive.api;

import com.selretor.phonelive.entity.response.AliPayResponse;
import com.selretor.phonelive.entity.response.AllSearchResponse;
import com.selretor.phonelive.entity.response.AuthorInfo;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.BeanCommentResponse;
import com.selretor.phonelive.entity.response.BeanIncomeResponse;
import com.selretor.phonelive.entity.response.BeanRankResponse;
import com.selretor.phonelive.entity.response.BindPhoneResponse;
import com.selretor.phonelive.entity.response.BindThirdResponse;
import com.selretor.phonelive.entity.response.BuyRecordResponse;
import com.selretor.phonelive.entity.response.CashAccountResponse;
import com.selretor.phonelive.entity.response.CashRecodResponse;
import com.selretor.phonelive.entity.response.CashResponse;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.CityChooseResponse;
import com.selretor.phonelive.entity.response.CommentListResponse;
import com.selretor.phonelive.entity.response.CommentResponse;
import com.selretor.phonelive.entity.response.CountryListResponse;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.entity.response.FollowResponse;
import com.selretor.phonelive.entity.response.GoodLikeResponse;
import com.selretor.phonelive.entity.response.InitAppResponse;
import com.selretor.phonelive.entity.response.InviteFriendListResponse;
import com.selretor.phonelive.entity.response.InviteFriendResponse;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.entity.response.MasterTabResponse;
import com.selretor.phonelive.entity.response.MessageResponse;
import com.selretor.phonelive.entity.response.MyBeanResponse;
import com.selretor.phonelive.entity.response.MyCommentResponse;
import com.selretor.phonelive.entity.response.NewlywedsNoticesResponse;
import com.selretor.phonelive.entity.response.NotifyResponse;
import com.selretor.phonelive.entity.response.PaymentOrderNoResponse;
import com.selretor.phonelive.entity.response.QcludSign;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.entity.response.RecentlyNoticeDetailResponse;
import com.selretor.phonelive.entity.response.RecentlyNoticeResponse;
import com.selretor.phonelive.entity.response.RechargeResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.ShareResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.VipCenterResponse;
import com.selretor.phonelive.entity.response.WatchHistoryResponse;
import com.selretor.phonelive.entity.response.WitchdrawCashResponse;
import com.selretor.phonelive.entity.response.WxPayResponse;
import com.selretor.phonelive.entity.response.bean.AckLive;
import com.selretor.phonelive.entity.response.bean.BlacklistBean;
import com.selretor.phonelive.entity.response.bean.ClientLiveIncomeBean;
import com.selretor.phonelive.entity.response.bean.CloseRoomBean;
import com.selretor.phonelive.entity.response.bean.CreateRoomBean;
import com.selretor.phonelive.entity.response.bean.EnterRoomBean;
import com.selretor.phonelive.entity.response.bean.GuardListBean;
import com.selretor.phonelive.entity.response.bean.HeroesRankBean;
import com.selretor.phonelive.entity.response.bean.HotLiveListBean;
import com.selretor.phonelive.entity.response.bean.InterestindexBean;
import com.selretor.phonelive.entity.response.bean.LiveChannelBean;
import com.selretor.phonelive.entity.response.bean.LiveGiftBean;
import com.selretor.phonelive.entity.response.bean.LiveIncomeBean;
import com.selretor.phonelive.entity.response.bean.LiveSetBean;
import com.selretor.phonelive.entity.response.bean.LiveUserPopBean;
import com.selretor.phonelive.entity.response.bean.ManageListBean;
import com.selretor.phonelive.entity.response.bean.NextRenickTimeBean;
import com.selretor.phonelive.entity.response.bean.OnlineAudienceBean;
import com.selretor.phonelive.entity.response.bean.VerifyRoomBean;
import com.selretor.phonelive.entity.response.choice.ChoiceAllList;
import com.selretor.phonelive.entity.response.choice.NewRecommend;
import com.selretor.phonelive.ui.adapter.BuyVipResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * retrofit接口
 */
public interface Api {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * shared by all callers. Every relative URL below starts with "/", so Retrofit resolves it
     * against the scheme and host of the base URL and discards any base path. For example,
     * "/?s=Account.login" always lands on the server root with that query. The room-creation
     * method is the one exception, because its path starts with "/api/public/" rather than the
     * root.
     */
    String API_SERVER_URL = "https://api.server.example";
    /**
     * Scheme part of API_SERVER_URL, kept as its own value. As written, API_SERVER_URL equals
     * PROTOCOL + "://" + HOST, so changing the server means editing all three constants together
     * to keep them consistent.
     */
    String PROTOCOL = "https";
    /**
     * Host part of API_SERVER_URL without scheme or path. It must stay equal to the host inside
     * API_SERVER_URL, so that code using it separately refers to the same server Retrofit sends
     * requests to.
     */
    String HOST = "api.server.example";


    /**
     * Every key in params becomes a query parameter appended after the fixed "s" value. Each value
     * is turned into a string by Retrofit's string converter, which defaults to toString(). For
     * example, a map {"mobile": 123, "pwd": "x"} yields "/?s=Account.login&mobile=123&pwd=x".
     * Retrofit rejects a null map, a null key or a null value with IllegalArgumentException when
     * the request is built. The Observable is cold, so nothing is sent until it is subscribed, and
     * each subscription sends a new request. Login, registration, quick login, third-party login
     * and the user-info calls all decode into the same User payload.
     */
    @POST("/?s=Account.login")
    Observable<BaseResponse<User>> accountLogin(@QueryMap Map<String, Object> params);

    /**
     * 注册
     */
    @POST("/?s=Account.reg")
    Observable<BaseResponse<User>> regsiter(@QueryMap Map<String, Object> params);

    /**
     * 获取用户信息
     */
    @POST("/?s=User.getUserInfo")
    Observable<BaseResponse<User>> getUserInfo(@QueryMap Map<String, Object> params);

    /**
     * 保存用户信息
     */
    @POST("/?s=User.saveInfo")
    Observable<BaseResponse<User>> saveInfo(@QueryMap Map<String, Object> params);

    /**
     * 切换用户状态
     */
    @POST("/?s=User.switchStatus")
    Observable<BaseResponse<User>> switchStatus(@QueryMap Map<String, Object> params);

    /**
     * 提交头像
     */
    @POST("/?s=User.saveAvatar")
    Observable<BaseResponse> saveAvatar(@QueryMap Map<String, Object> params);

    /**
     * 获取七牛Token
     */
    @POST("/?s=Common.getQiniuToken")
    Observable<BaseResponse<QiniuTokenInfo>> getQiniuToken(@QueryMap Map<String, Object> params);

    /**
     * 视频上传成功后保存数据
     */
    @POST("/?s=Film.publish")
    Observable<BaseResponse> publishFilm(@QueryMap Map<String, Object> params);

    /**
     * 视频播放
     */
    @POST("/?s=Film.playFilm")
    Observable<BaseResponse> playFilm(@QueryMap Map<String, Object> params);

    /**
     * 购买视频
     */
    @POST("/?s=Film.buyFilm")
    Observable<BaseResponse> buyFilm(@QueryMap Map<String, Object> params);

    /**
     * 获取qcloud签名
     */
    @POST("/?s=Common.getQcludSign")
    Observable<BaseResponse<QcludSign>> getQcludSign(@QueryMap Map<String, Object> params);

    /**
     * 用户发布的短视频
     */
    @POST("/?s=Film.ownPublishFilm")
    Observable<BaseResponse<List<VideoInfo>>> userPublishFilm(@QueryMap Map<String, Object> params);

    /**
     * 视频点赞
     */
    @POST("/?s=Film.support")
    Observable<BaseResponse<GoodLikeResponse>> support(@QueryMap Map<String, Object> params);

    /**
     * 首页登陆初始化接口
     */
    @POST("/?s=Common.appInit")
    Observable<BaseResponse<InitAppResponse>> initApp(@QueryMap Map<String, Object> params);

    /**
     * 精选
     */
    @POST("/?s=Home.recommend")
    Observable<BaseResponse<NewRecommend>> recommendHome(@QueryMap Map<String, Object> params);

    /**
     * Shares the NewRecommend payload type with the home "recommend" and "newFilm" actions, so
     * code that reads NewRecommend can consume the response of any of the three. Only the "s"
     * action differs: this one targets the Film module, while the other two target Home.
     */
    @POST("/?s=Film.newRecommend")
    Observable<BaseResponse<NewRecommend>> newRecommend(@QueryMap Map<String, Object> params);

    /**
     * 首页新片
     */
    @POST("/?s=Home.newFilm")
    Observable<BaseResponse<NewRecommend>> newFilm(@QueryMap Map<String, Object> params);

    /**
     * 用户发布的视频
     */
    @POST("/?s=Personal.getFilmList")
    Observable<BaseResponse<List<VideoInfo>>> getFilmList(@QueryMap Map<String, Object> params);

    /**
     * 用户主页信息
     */
    @POST("/?s=Personal.getHomeInfo")
    Observable<BaseResponse<AuthorInfo>> getHomeInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取视频详情
     */
    @POST("/?s=Film.detail")
    Observable<BaseResponse<VideoInfo>> getFilmFetail(@QueryMap Map<String, Object> params);

    /**
     * 删除播放历史
     */
    @POST("/?s=Film.clearPlayRecord")
    Observable<BaseResponse> clearPlayRecord(@QueryMap Map<String, Object> params);

    /**
     * 播放历史
     */
    @POST("/?s=Film.playHistory")
    Observable<BaseResponse<List<WatchHistoryResponse>>> playHistory(@QueryMap Map<String, Object> params);

    /**
     * 缓存视频
     */
    @POST("/?s=Film.downFilm")
    Observable<BaseResponse> downFilm(@QueryMap Map<String, Object> params);

    /**
     * 删除自己的视频
     */
    @POST("/?s=Film.delOwnFilm")
    Observable<BaseResponse> delownFile(@QueryMap Map<String, Object> params);

    /**
     * 收藏
     */
    @POST("/?s=Collection.submitCollection")
    Observable<BaseResponse<ChangeState>> submitcollect(@QueryMap Map<String, Object> params);

    /**
     * 获取视频评论
     */
    @POST("/?s=Comment.getCommentList")
    Observable<BaseResponse<List<VideoComment>>> getCommentList(@QueryMap Map<String, Object> params);

    /**
     * 提交视频评论
     */
    @POST("/?s=Comment.comment")
    Observable<BaseResponse<CommentResponse>> submitComment(@QueryMap Map<String, Object> params);

    /**
     * 删除视频评论
     */
    @POST("/?s=Comment.deleteComment")
    Observable<BaseResponse<CommentResponse>> comment_delete(@QueryMap Map<String, Object> params);

    /**
     * 获取视频评论回复
     */
    @POST("/?s=Comment.getSubCommentList")
    Observable<BaseResponse<List<VideoComment>>> getSubCommentList(@QueryMap Map<String, Object> params);

    /**
     * 视频频道
     */
    @POST("/?s=Film.channel")
    Observable<BaseResponse<List<FilmChannelResponse>>> filmChannel(@QueryMap Map<String, Object> params);

    /**
     * 邀请好友 获取邀请码
     */
    @POST("/?s=Invite.generate")
    Observable<BaseResponse<InviteFriendResponse>> inviteGenerate(@QueryMap Map<String, Object> params);

    /**
     * 邀请好友 获取列表
     */
    @POST("/?s=Invite.getList")
    Observable<BaseResponse<List<InviteFriendListResponse>>> getList(@QueryMap Map<String, Object> params);

    /**
     * 关闭通知
     */
    @POST("/?s=Common.closeNotice")
    Observable<BaseResponse> closeNotice(@QueryMap Map<String, Object> params);

    /**
     * 获取新人通知
     */
    @POST("/?s=Common.getNotices")
    Observable<BaseResponse<List<NewlywedsNoticesResponse>>> getNotices(@QueryMap Map<String, Object> params);

    /**
     * 视频频道列表
     */
    @POST("/?s=Film.channelLists")
    Observable<BaseResponse<List<VideoInfo>>> channelLists(@QueryMap Map<String, Object> params);

    /**
     * 收藏列表
     */
    @POST("/?s=Collection.collectionList")
    Observable<BaseResponse<List<WatchHistoryResponse>>> collectionList(@QueryMap Map<String, Object> params);

    /**
     * 取消收藏
     */
    @POST("/?s=Collection.cleanCollection")
    Observable<BaseResponse> cleanCollection(@QueryMap Map<String, Object> params);

    /**
     * 获取验证码 绑定手机号 忘记密码
     */
    @POST("/?s=Common.sendSmsCode")
    Observable<BaseResponse<BindPhoneResponse>> sendSmsCode(@QueryMap Map<String, Object> params);

    /**
     * 注册 绑定手机号
     */
    @POST("/?s=Account.bindPhone")
    Observable<BaseResponse> bindPhone(@QueryMap Map<String, Object> params);

    /**
     * 重置密码
     */
    @POST("/?s=Account.resetPwd")
    Observable<BaseResponse<String>> resetPwd(@QueryMap Map<String, Object> params);

    /**
     * 获取系统消息列表
     */
    @POST("/?s=Message.getSystemList")
    Observable<BaseResponse<List<NotifyResponse>>> getSystemList(@QueryMap Map<String, Object> params);

    /**
     * 获取国家代码列表
     */
    @POST("/?s=Common.getPhoneCodes")
    Observable<BaseResponse<List<CountryListResponse>>> getPhoneCodes(@QueryMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @POST("/?s=Account.logout")
    Observable<BaseResponse> logout(@QueryMap Map<String, Object> params);

    /**
     * 分享结果回调
     */
    @POST("/?s=share.shareResult")
    Observable<BaseResponse<NextRenickTimeBean>> shareResult(@QueryMap Map<String, Object> params);

    //---------------------直播---------------------------

    /**
     * 检查是否有直播
     */
    @POST("/?s=Room.verifyRoom")
    Observable<BaseResponse<VerifyRoomBean>> getVerifyRoom(@QueryMap Map<String, Object> params);

    /**
     * 开始直播
     */
    @POST("/api/public/?s=Room.makeRoom")
    Observable<BaseResponse<CreateRoomBean>> createRoom(@QueryMap Map<String, Object> params);

    /**
     * 关闭直播
     */
    @POST("/?s=Room.closeRoom")
    Observable<BaseResponse<List<CloseRoomBean>>> getCloseRoom(@QueryMap Map<String, Object> params);

    /**
     * 确认直播
     */
    @POST("/?s=Room.ackLive")
    Observable<BaseResponse<AckLive>> getAckLive(@QueryMap Map<String, Object> params);

    /**
     * 获取地区树
     */
    @POST("/?s=Common.getRegionTree")
    Observable<BaseResponse<List<CityChooseResponse>>> getRegionTree(@QueryMap Map<String, Object> params);

    /**
     * 下次可修改昵称的时间
     */
    @POST("/?s=User.nextRenickTime")
    Observable<BaseResponse<NextRenickTimeBean>> nextRenickTime(@QueryMap Map<String, Object> params);

    /**
     * 获取直播频道
     */
    @POST("/?s=Room.liveChannel")
    Observable<BaseResponse<List<LiveChannelBean>>> liveChannel(@QueryMap Map<String, Object> params);

    /**
     * 获取直播礼物
     */
    @POST("/?s=Gift.getLiveGift")
    Observable<BaseResponse<List<LiveGiftBean>>> getLiveGift(@QueryMap Map<String, Object> params);

    /**
     * 获取离线消息
     */
    @POST("/?s=Message.getList")
    Observable<BaseResponse<List<CommentListResponse>>> msgGetList(@QueryMap Map<String, Object> params);

    /**
     * 消息首页
     */
    @POST("/?s=Message.indexNew")
    Observable<BaseResponse<List<MessageResponse>>> msgHomePage(@QueryMap Map<String, Object> params);

    /**
     * 获取离线消息
     */
    @POST("/?s=Message.getList")
    Observable<BaseResponse<List<FollowResponse>>> msgFollowGetList(@QueryMap Map<String, Object> params);

    /**
     * 清空未读
     */
    @POST("/?s=Message.clearUnread")
    Observable<BaseResponse> clearUnread(@QueryMap Map<String, Object> params);

    /**
     * 评论点赞
     */
    @POST("/?s=Comment.likeComment")
    Observable<BaseResponse<ChangeState>> zanComment(@QueryMap Map<String, Object> params);

    /**
     * 进入直播间
     */
    @POST("/?s=Room.enterRoom")
    Observable<BaseResponse<EnterRoomBean>> getEnterRoom(@QueryMap Map<String, Object> params);

    //---------------   首页接口--------------------------

    /**
     * 新首页精选  用户直播  分类直播 热门直播 电影
     */
    @POST("/?s=Home.appHome")
    Observable<BaseResponse<ChoiceAllList>> homePageChoice(@QueryMap Map<String, Object> params);

    /**
     * 首页滑动喜欢列表
     */
    @POST("/?s=Film.everyBodyLike")
    Observable<BaseResponse<ChoiceAllList.EveryBodyLike>> everyBodyLike(@QueryMap Map<String, Object> params);

    /**
     * 首页滑动精选列表
     */
    @POST("/?s=Film.chosenRecommend")
    Observable<BaseResponse<ChoiceAllList.ChosenRecommend>> chosenRecommend(@QueryMap Map<String, Object> params);
    //=->  大V接口

    /**
     * 大V推荐
     */
    @POST("/?s=Home.master")
    Observable<BaseResponse<List<MasterTabResponse>>> masterRecommend(@QueryMap Map<String, Object> params);

    /**
     * 大V 关注
     */
    @POST("/?s=Follow.follow")
    Observable<BaseResponse<MasterClickItemResponse>> masterFollow(@QueryMap Map<String, Object> params);

    /**
     * 关注 取消关注
     */
    @POST("/?s=Follow.follow")
    Observable<BaseResponse<LiveSetBean>> getFollow(@QueryMap Map<String, Object> params);

    /**
     * 粉丝列表
     */
    @POST("/?s=Follow.fansList")
    Observable<BaseResponse<List<FansResponse>>> fansList(@QueryMap Map<String, Object> params);

    /**
     * 关注列表
     */
    @POST("/?s=Follow.followList")
    Observable<BaseResponse<List<MyCommentResponse>>> followList(@QueryMap Map<String, Object> params);

    /**
     * 主播星级
     */
    @POST("/?s=Anchor.anchorStar")
    Observable<BaseResponse<ChangeState>> anchorStar(@QueryMap Map<String, Object> params);

    /**
     * 充值相关接口
     * <p>
     * 余额
     */
    @POST("/?s=Recharge.index")
    Observable<BaseResponse<MyBeanResponse>> rechargeIndex(@QueryMap Map<String, Object> params);

    /**
     * 创建充值订单
     */
    @POST("/?s=Recharge.create")
    Observable<BaseResponse<PaymentOrderNoResponse>> rechargeCreate(@QueryMap Map<String, Object> params);

    /**
     * 获取订单列表
     */
    @POST("/?s=Recharge.getOrders")
    Observable<BaseResponse<List<RechargeResponse>>> getOrders(@QueryMap Map<String, Object> params);

    /**
     * 创建充值订单
     */
    @POST("/?s=ThirdOrder.unifiedorder")
    Observable<BaseResponse<WxPayResponse>> unifiedorderWx(@QueryMap Map<String, Object> params);

    /**
     * 创建充值订单
     */
    @POST("/?s=ThirdOrder.unifiedorder")
    Observable<BaseResponse<AliPayResponse>> unifiedorderAli(@QueryMap Map<String, Object> params);

    /**
     * VIP中心
     */
    @POST("/?s=Vip.index")
    Observable<BaseResponse<VipCenterResponse>> vipCenter(@QueryMap Map<String, Object> params);

    /**
     * 购买VIP
     */
    @POST("/?s=Vip.buy")
    Observable<BaseResponse<BuyVipResponse>> buyVip(@QueryMap Map<String, Object> params);

    /**
     * VIP购买记录
     */
    @POST("/?s=Vip.order")
    Observable<BaseResponse<List<BuyRecordResponse>>> buyRecord(@QueryMap Map<String, Object> params);

    //-----------计费账户

    /**
     * 计费账户
     */
    @POST("/?s=Millet.index")
    Observable<BaseResponse<BeanIncomeResponse>> milletIndex(@QueryMap Map<String, Object> params);

    /**
     * 计费账户 记录
     */
    @POST("/?s=Millet.logs")
    Observable<BaseResponse<List<BeanCommentResponse>>> milletLogs(@QueryMap Map<String, Object> params);

    //计费账户 绑定的提现账户
    @POST("/?s=Millet.getBindAccount")
    Observable<BaseResponse<WitchdrawCashResponse>> getBindAccount(@QueryMap Map<String, Object> params);

    /**
     * 用户观众贡献榜
     */
    @POST("/?s=User.getContrRank")
    Observable<BaseResponse<BeanRankResponse>> getContrRank(@QueryMap Map<String, Object> params);

    //----------------qq  weixin  qq 登录 ----------------------

    /**
     * 第三方登录
     */
    @POST("/?s=Account.loginByThird")
    Observable<BaseResponse<User>> otherLogin(@QueryMap Map<String, Object> params);

    /**
     * 首次绑定第三方
     */
    @POST("/?s=User.bindThird")
    Observable<BaseResponse<BindThirdResponse>> bindThird(@QueryMap Map<String, Object> params);

    /**
     * 绑定提现账户
     */
    @POST("/?s=Millet.bindAccount")
    Observable<BaseResponse<CashResponse>> bindAccount(@QueryMap Map<String, Object> params);

    /**
     * 计费账户   提现记录
     */
    @POST("/?s=Millet.getCashLogs")
    Observable<BaseResponse<List<CashRecodResponse>>> getCashLogs(@QueryMap Map<String, Object> params);

    /**
     * 添加账户
     */
    @POST("/?s=Millet.addAccount")
    Observable<BaseResponse> addAccount(@QueryMap Map<String, Object> params);

    /**
     * 绑定手机号
     */
    @POST("/?s=User.bindPhone")
    Observable<BaseResponse> updatePhone(@QueryMap Map<String, Object> params);

    /**
     * 意见反馈
     */
    @POST("/?s=Feedback.viewBack")
    Observable<BaseResponse> viewBack(@QueryMap Map<String, Object> params);

    /**
     * 提现
     */
    @POST("/?s=Millet.cash")
    Observable<BaseResponse<CashAccountResponse>> cash(@QueryMap Map<String, Object> params);

    /**
     * 视频举报列表
     */
    @POST("/?s=Feedback.reportList")
    Observable<BaseResponse<List<ReportList>>> reportList(@QueryMap Map<String, Object> params);

    /**
     * 视频举报接口
     */
    @POST("/?s=Feedback.report")
    Observable<BaseResponse> report(@QueryMap Map<String, Object> params);

    /**
     * 修改密码
     */
    @POST("/?s=User.changePwd")
    Observable<BaseResponse> changePwd(@QueryMap Map<String, Object> params);

    /**
     * 快捷登录和注册
     */
    @POST("/?s=Account.quickLogin")
    Observable<BaseResponse<User>> quickLogin(@QueryMap Map<String, Object> params);

    /**
     * 最近即将开播  预告详情
     */
    @POST("/?s=Room.noticeList")
    Observable<BaseResponse<List<RecentlyNoticeDetailResponse>>> noticeList(@QueryMap Map<String, Object> params);


    //---------------  直播间接口  ----------------------

    /**
     * 直播间收益
     */
    @POST("/?s=Room.clientLiveIncome")
    Observable<BaseResponse<ClientLiveIncomeBean>> clientLiveIncome(@QueryMap Map<String, Object> params);

    /**
     * 心跳
     */
    @POST("/?s=Room.livepaa")
    Observable<BaseResponse> livepaa(@QueryMap Map<String, Object> params);

    /**
     * 守护列表
     */
    @POST("/?s=Room.guardList")
    Observable<BaseResponse<List<GuardListBean>>> guardList(@QueryMap Map<String, Object> params);

    /**
     * 魅力排行榜
     */
    @POST("/?s=Millet.getCharmRank")
    Observable<BaseResponse<HeroesRankBean>> getCharmRank(@QueryMap Map<String, Object> params);

    /**
     * 英雄榜
     */
    @POST("/?s=Millet.getHeroesRank")
    Observable<BaseResponse<HeroesRankBean>> getHeroesRank(@QueryMap Map<String, Object> params);

    /**
     * 在线观众
     */
    @POST("/?s=Room.onlineAudience")
    Observable<BaseResponse<List<OnlineAudienceBean>>> onlineAudience(@QueryMap Map<String, Object> params);

    /**
     * 管理员开关
     */
    @POST("/?s=Room.manageSwitch")
    Observable<BaseResponse<LiveSetBean>> manageSwitch(@QueryMap Map<String, Object> params);

    /**
     * 点击用户 弹出相关信息
     */
    @POST("/?s=Room.liveUserPop")
    Observable<BaseResponse<LiveUserPopBean>> liveUserPop(@QueryMap Map<String, Object> params);

    /**
     * 禁言
     */
    @POST("/?s=Room.shutSpeak")
    Observable<BaseResponse<LiveSetBean>> shutUp(@QueryMap Map<String, Object> params);

    /**
     * 踢人
     */
    @POST("/?s=Room.kicking")
    Observable<BaseResponse<LiveSetBean>> kicking(@QueryMap Map<String, Object> params);

    /**
     * 管理员列表
     */
    @POST("/?s=Room.manageList")
    Observable<BaseResponse<List<ManageListBean>>> manageList(@QueryMap Map<String, Object> params);

    /**
     * 黑名单列表
     */
    @POST("/?s=Blacklist.index")
    Observable<BaseResponse<List<BlacklistBean>>> getBlacklist(@QueryMap Map<String, Object> params);

    /**
     * 加入黑名单
     */
    @POST("/?s=Blacklist.add")
    Observable<BaseResponse<BaseResponse>> addBlacklist(@QueryMap Map<String, Object> params);

    /**
     * 移出黑名单
     */
    @POST("/?s=Blacklist.delete")
    Observable<BaseResponse<Object>> getDeleteBlacklist(@QueryMap Map<String, Object> params);

    /**
     * 最近开播
     */
    @POST("/?s=Room.newNotice")
    Observable<BaseResponse<List<RecentlyNoticeResponse>>> newNotice(@QueryMap Map<String, Object> params);

    /**
     * 热门看播
     */
    @POST("/?s=Room.hotLiveList")
    Observable<BaseResponse<List<HotLiveListBean>>> getHotLiveList(@QueryMap Map<String, Object> params);

    /**
     * 关注直播列表
     */
    @POST("/?s=Room.followLiveList")
    Observable<BaseResponse<List<HotLiveListBean>>> getFollowLiveList(@QueryMap Map<String, Object> params);

    /**
     * 附近频道 接口
     */
    @POST("/?s=Room.newLiveList")
    Observable<BaseResponse<List<HotLiveListBean>>> getNearLiveList(@QueryMap Map<String, Object> params);

    /**
     * 频道直播列表
     */
    @POST("/?s=Room.filmLiveList")
    Observable<BaseResponse<List<HotLiveListBean>>> filmLiveList(@QueryMap Map<String, Object> params);

    /**
     * 兴趣 首页显示
     */
    @POST("/?s=Interest.index")
    Observable<BaseResponse<List<InterestindexBean>>> getInterest(@QueryMap Map<String, Object> params);

    /**
     * 兴趣 选择保存
     */
    @POST("/?s=Interest.save")
    Observable<BaseResponse<List<String>>> getSaveInterest(@QueryMap Map<String, Object> params);

    /**
     * 分享参数
     */
    @POST("/?s=share.getParams")
    Observable<BaseResponse<ShareResponse>> getShareParams(@QueryMap Map<String, Object> params);

    /**
     * 直播收益
     */
    @POST("/?s=Room.liveIncome")
    Observable<BaseResponse<LiveIncomeBean>> getLiveIncome(@QueryMap Map<String, Object> params);

    /**
     * 实名认证
     */
    @POST("/?s=User.verification")
    Observable<BaseResponse<Object>> getverification(@QueryMap Map<String, Object> params);

    /**
     * 搜索
     */
    @POST("/?s=Search.globalSearch")
    Observable<BaseResponse<AllSearchResponse>> searchAll(@QueryMap Map<String, Object> params);

    /**
     * 搜索
     */
    @POST("/?s=Search.globalSearch")
    Observable<BaseResponse<List<VideoInfo>>> searchFilms(@QueryMap Map<String, Object> params);

    /**
     * 搜索
     */
    @POST("/?s=Search.globalSearch")
    Observable<BaseResponse<List<FansResponse>>> searchUsers(@QueryMap Map<String, Object> params);
    /**
     * 搜索
     */
    @POST("/?s=Search.globalSearch")
    Observable<BaseResponse<List<HotLiveListBean>>> searchLives(@QueryMap Map<String, Object> params);
}
