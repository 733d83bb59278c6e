package com.quavatro.tenon.login.account.entity;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

/**
 * Answer to the phone code request (USER_PHONE_CODE): the request the code was issued under, which the
 * phone login sends back.
 */
public class PhoneVoiceCodeModel extends BaseModel {
    public String request_id;
    public String phone;
}
