package com.quavatro.tenon.login.account.entity;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.common.plugin.model.UserModel;

/**
 * Answer to the user info request (USER_INFO): the user asked for.
 */
public class UserResultModel extends BaseModel {
    public UserModel user;
}
