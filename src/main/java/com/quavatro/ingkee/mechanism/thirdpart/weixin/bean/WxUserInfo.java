package com.quavatro.ingkee.mechanism.thirdpart.weixin.bean;

import java.util.ArrayList;

/**
 * A WeChat user's profile (sns/userinfo), as FetchUserInfoTask reads it; WXAccount adds the tokens it holds.
 */
public class WxUserInfo {
    public String errcode;
    public String errmsg;
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public ArrayList<String> privilege;
    public String unionid;
    public String access_token;
    public long expires_in;
    public String refresh_token;
}
