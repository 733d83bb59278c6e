package com.quavatro.ingkee.mechanism.network;

import o.UrlConfig;

/**
 * Config keys. A key's URL is looked up in the URL table (UrlConfig) each time it is asked for, never
 * stored here.
 */
public enum ConfigUrl {
    //图片缩放
    IMAGE_SCALE("IMAGE_SCALE"),
    //上传图片
    IMAGE_UPLOAD("IMAGE_UPLOAD"),
    //单张图片url
    IMAGE("IMAGE"),
    //唱歌兑换提问
    CONVERSION_QA("CONVERSION_QA"),
    //下载歌词
    LRC_DOWNLOAD("LRC_DOWNLOAD"),
    //获取伴奏url
    BZ_MEDIAURL("BZ_MEDIAURL"),
    //下载drc
    DRC_DOWNLOAD("DRC_DOWNLOAD"),
    //意见反馈
    FEEDBACK_REPORT("FEEDBACK_REPORT"),
    //语音上传
    VOICE_UPLOAD("VOICE_UPLOAD"),
    //主播认证
    CERTIF_AUTH_PAGE("CERTIF_AUTH_PAGE"),
    //一键verify认证
    USER_INKE_VERIFY("USER_INKE_VERIFY"),
    //日志上传
    LOG_BASIC_RT("LOG_BASIC_RT"),
    LOG_BASIC_NRT("LOG_BASIC_NRT"),
    LOG_LIVE_QUALITY_RT("LOG_LIVE_QUALITY_RT"),
    LOG_CLICK_PV_NRT("LOG_CLICK_PV_NRT"),
    LOG_USER_ACTION_NRT("LOG_USER_ACTION_NRT"),

    LOG_BASIC_RT_BK("LOG_BASIC_RT_BK"),
    LOG_BASIC_NRT_BK("LOG_BASIC_NRT_BK"),
    LOG_LIVE_QUALITY_RT_BK("LOG_LIVE_QUALITY_RT_BK"),
    LOG_CLICK_PV_NRT_BK("LOG_CLICK_PV_NRT_BK"),
    LOG_USER_ACTION_NRT_BK("LOG_USER_ACTION_NRT_BK"),
    //用户认证信息
    CERTIF_USER_INFO("CERTIF_USER_INFO"),
    //下载语音
    VOICE_DOWNLOAD("VOICE_DOWNLOAD"),

    RANK_INFO_PAGE("RANK_INFO_PAGE");
    private String key;

    ConfigUrl(String k) {
        this.key = k;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        // The enum key is the URL table key, so renaming a key changes which URL comes back.
        String url = UrlConfig.getInstance().getUrl(getKey());
        return url;
    }
}
