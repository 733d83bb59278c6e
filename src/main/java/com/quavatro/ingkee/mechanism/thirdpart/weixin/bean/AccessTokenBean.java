package com.quavatro.ingkee.mechanism.thirdpart.weixin.bean;

/**
 * WeChat's answer to an access-token request (sns/oauth2/access_token), as AccessTokenTask reads it.
 */
public class AccessTokenBean {
    public String errcode;
    public String errmsg;
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
}
