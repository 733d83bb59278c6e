/*
 * Names the app's web pages by path and route, and builds each full URL by putting UrlConfig's
 * base URL in front at the moment getUrl is called. A changed base URL therefore shows up on the
 * next call.
 */
package com.quavatro.ingkee.mechanism.network;

import o.UrlConfig;

public enum H5Url {
    //用户隐私协议
    PRIVACY_AGREEMENT("/protocol/index.html#/privacyAgreement"),
    //用户协议
    USER_AGREEMENT("/protocol/index.html#/userAgreement"),
    //用户实名认证h5
    USER_REAL_NAME_AUTH("/idCertification/index.html"),
    //VIP充值h5
    VIP_CHARGE("/myVip/index.html#/vipCharge"),
    //VIP首页
    VIP_HOME("/myVip/index.html#/vipHome"),
    //用户魅力等级h5
    USER_CHARM_LEVEL("/setPrice/index.html#/myLevel"),
    //用户财富等级h5
    USER_RICH_LEVEL("/setPrice/index.html#/myRich"),
    //用户邀请h5
    USER_INVITE("/invitation/index.html#/inviteFriend"),
    //公会每日踢榜详情
    FAMILY_DAILY_LIST("/familyList/index.html#/dailyList?liveid="),
    //用户任务
    USER_TASK("/taskCenter/index.html#/taskCenter"),
    //用户充值/提现记录
    GOLD_RECORD("/finance/index.html#/goldRecord"),
    //充值协议
    CHARGE_PROTOCOL("/protocol/index.html#/protocol"),
    //用户收益h5
    USER_INCOMING("/finance/index.html#/myIncome"),
    //用户申诉h5
    USER_APPEAL("/accountAppeal/index.html#/appeal"),
    //分屏协议
    ON_SCREEN("/download/index.html#/onScreen"),
    //关于我们
    ABOUT_US("/protocol/index.html#/about"),
    //设置连麦价格h5
    SET_LINK_PRICE("/setPrice/index.html#/setPrice");

    /**
     * Path after the base URL, kept with its leading '/' and any '#' route.
     */
    private String url;

    H5Url(String url) {
        this.url = url;
    }

    public String getUrl() {
        // Joined by plain concatenation: with base B, VIP_HOME gives B/myVip/index.html#/vipHome.
        // FAMILY_DAILY_LIST ends in 'liveid=', so text added after getUrl() becomes that
        // parameter's value.
        return UrlConfig.getInstance().getBaseUrl() + url;
    }
}
