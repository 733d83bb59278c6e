/*
 * Carries the result of a login as public data fields: uid, session, phone, various flags, a
 * risk-verify model and the country code. The defaults mean an unpopulated instance has uid 0,
 * empty strings and false flags, while secret, data and country_code stay null. isOpenBindPhone
 * reads open_bind_phone as a flag. The two constants are error codes for callers to compare
 * against.
 */
package com.quavatro.ingkee.entity.account;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import java.io.Serializable;

public class LoginResultModel extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 被封号
     */
    public static final int ERROR_CODE_ACCOUNT_BAN = 2006;

    /**
     * 环境异常
     */
    public static final int ERROR_CODE_RISK_CONTROL = 605;

    /**
     * These defaults keep uid, session and phone non-null even when the response leaves them out.
     */
    public int uid = 0;
    public String session = "";
    public boolean first_login = false;
    public boolean new_add = false;
    public String phone = "";
    public boolean isVisitor = false;
    //是否是新设备登录
    public boolean is_new_device;

    public String secret;

    public int open_bind_phone = 0; // 是否需要绑定手机号 1：需要，0：不需要

    public RiskVerifyModel data;


    public String country_code;

    @Override
    public String toString() {
        return "LoginResultModel{" +
                "uid=" + uid +
                ", session='" + session + '\'' +
                ", first_login=" + first_login +
                ", new_add=" + new_add +
                ", phone='" + phone + '\'' +
                ", secret='" + secret + '\'' +
                ", is_new_device=" + is_new_device +
                "', open_bind_phone=" + open_bind_phone +
                ", data=" + data +
                '}';
    }

    /**
     * 是否需要引导绑定手机号
     */
    public boolean isOpenBindPhone() {
        // Only the exact value 1 counts as true. A value of 0, or any other value, gives false.
        return open_bind_phone == 1;
    }
}
