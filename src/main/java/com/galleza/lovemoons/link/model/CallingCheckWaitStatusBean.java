package com.galleza.lovemoons.link.model;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.common.plugin.model.UserModel;

/**
 * The answer of api/calling/check_wait_status (ApiCallingCheckWaitStatus): whether a call rings for the signed-in
 * user, its room, its type (0 voice, 1 voice match, 2 video, 3 video match) and who calls (o.CallPushHandler).
 */
public class CallingCheckWaitStatusBean extends BaseModel {
    public boolean has_call;
    public String live_id;
    public int call_type;
    public UserModel target_user;

    public boolean hasCall() {
        return has_call;
    }

    public int getCallType() {
        return call_type;
    }

    public String getLiveId() {
        return live_id;
    }

    public UserModel getTargetUser() {
        return target_user == null ? new UserModel() : target_user;
    }
}
