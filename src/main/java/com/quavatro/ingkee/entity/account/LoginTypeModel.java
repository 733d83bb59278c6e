/*
 * Describes a login: the type and phone are fixed at construction, and uid, gender, name and
 * portrait can be set afterwards. equals and hashCode use all six fields, so changing a mutable
 * field after the object is placed in a hash-based collection changes its hash. The validation
 * checks share isUserValidated, which requires uid > 0, a non-empty name and gender >= 0. On top
 * of that, the phone check needs type "login_type_phone" with a phone, and the 3rd check needs one
 * of two type strings.
 */
package com.quavatro.ingkee.entity.account;

import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.io.Serializable;
import java.util.Objects;

/**
 * 功能描述 : 登陆类型
 */
public class LoginTypeModel implements Serializable, ProguardKeep {
    private static final long serialVersionUID = 1L;

    public final String loginType;
    public final String loginPhone;

    public int loginUid = 0;
    /**
     * -1 marks an unset gender and fails the gender >= 0 test in isUserValidated.
     */
    public int loginGender = -1;
    public String loginName = "";
    public String loginPortrait = "";

    public LoginTypeModel(String loginType, String loginPhone) {
        this.loginType = loginType;
        this.loginPhone = loginPhone;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping the two consistent.
        return Objects.hash(loginType, loginPhone, loginUid, loginGender, loginName, loginPortrait);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof LoginTypeModel)) return false;

        LoginTypeModel obj = (LoginTypeModel) o;
        return Objects.equals(this.loginType, obj.loginType)
                && Objects.equals(this.loginUid, obj.loginUid)
                && Objects.equals(this.loginGender, obj.loginGender)
                && Objects.equals(this.loginName, obj.loginName)
                && Objects.equals(this.loginPortrait, obj.loginPortrait)
                && Objects.equals(this.loginPhone, obj.loginPhone);
    }

    private boolean isUserValidated() {
        return loginUid > 0 && !TextUtils.isEmpty(loginName) && loginGender >= 0;
    }

    public boolean isPhoneValidated() {
        return isUserValidated() &&
                "login_type_phone".equals(loginType) && !TextUtils.isEmpty(loginPhone);
    }

    public boolean is3rdValidated() {
        return isUserValidated() &&
                ("login_type_qq".equals(loginType) ||
                        "login_type_wx".equals(loginType));
    }

    /**
     * For example, uid 5, name "a", gender 0, type "login_type_phone" and an empty phone fails
     * both checks, so this returns true.
     */
    public boolean isInvalidated() {
        return !is3rdValidated() && !isPhoneValidated();
    }
}
