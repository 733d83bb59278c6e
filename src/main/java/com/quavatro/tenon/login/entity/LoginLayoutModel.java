package com.quavatro.tenon.login.entity;

import java.util.List;

/**
 * The server's answer to the login layout request (SERVICEINFO_LAYOUT, LoginModel.LoginLayoutParam):
 * its list of layout elements, read by LoginLayoutSubscriber.
 */
public class LoginLayoutModel {
    private List<LoginLayoutElement> response;

    public List<LoginLayoutElement> getResponse() {
        return response;
    }
}
