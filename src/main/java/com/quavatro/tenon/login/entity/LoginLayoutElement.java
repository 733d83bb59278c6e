package com.quavatro.tenon.login.entity;

/**
 * One element of the login layout answer: which screen it is for ("login") and the layout number.
 */
public class LoginLayoutElement {
    private String type;
    private int layout;

    public String getType() {
        return type;
    }

    public int getLayout() {
        return layout;
    }
}
