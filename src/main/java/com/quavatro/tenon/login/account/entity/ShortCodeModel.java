package com.quavatro.tenon.login.account.entity;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

/**
 * Answer to the rebind code request (UPDATE_PHONE_CODE): the request the code was issued under.
 */
public class ShortCodeModel extends BaseModel {
    public String request_id;
}
