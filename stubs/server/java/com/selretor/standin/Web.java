/*
 * Part of the stand-in servers (see StandIns): the web pages the app opens (agreements, help,
 * grades, shared videos, rooms and profiles) and the invitation page, whose form signs a new
 * account up under the inviter.
 */
package com.selretor.standin;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Answers each page name with a small UTF-8 HTML page of fixed text, and any other name with help
 * text. invite.html shows a sign-up form, or registers a POSTed phone and password under the
 * inviter's uid.
 */
final class Web {

    private Web() {
    }

    static byte[] page(Backend backend, String base, String name, Map<String, String> query, byte[] body) {
        String title;
        String text;
        switch (name) {
            case "reg_protocol.html":
                title = "用户注册协议";
                text = "注册即表示您同意遵守本平台的用户协议。";
                break;
            case "rec_protocol.html":
                title = "充值协议";
                text = "充值所得咘谷豆仅限本平台内使用，不可退款。";
                break;
            case "pub_rule.html":
                title = "发布规则";
                text = "请勿发布违法、侵权或低俗内容。";
                break;
            case "my_grade.html":
                title = "我的等级";
                text = "观看、送礼和开播都能提升等级。";
                break;
            case "millet_desc.html":
                title = "收益说明";
                text = "收到的礼物和付费观看会计入收益，可提现。";
                break;
            case "creative.html":
                title = "创作者认证";
                text = "发布三个以上视频即可申请创作者认证。";
                break;
            case "about_us.html":
                title = "关于我们";
                text = "一个短视频与直播的平台。";
                break;
            case "invite.html":
                title = "邀请注册";
                text = invite(backend, query, body);
                break;
            case "share.html":
                title = "分享";
                text = backend.describeShare(query.get("key"));
                break;
            default:
                title = "帮助中心";
                text = "遇到问题请联系客服。";
                break;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private static String invite(Backend backend, Map<String, String> query, byte[] body) {
        String inviter = query.getOrDefault("uid", "");
        if (body.length > 0) {
            Map<String, String> form = StandIns.parseQuery(new String(body, StandardCharsets.UTF_8));
            return backend.registerInvited(inviter, form.get("phone"), form.get("password"));
        }
        return "好友 " + backend.nickname(inviter) + " 邀请你加入。<form method=\"post\">手机号 <input name=\"phone\"> 密码 "
                + "<input name=\"password\" type=\"password\"> <button type=\"submit\">注册</button></form>";
    }
}
