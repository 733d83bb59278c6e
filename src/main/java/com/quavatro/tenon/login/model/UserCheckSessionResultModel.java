package com.quavatro.tenon.login.model;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

/**
 * Answer to the session check (USER_CHECK_SESSION): the user the session belongs to.
 */
public class UserCheckSessionResultModel extends BaseModel {
    public int uid;
}
