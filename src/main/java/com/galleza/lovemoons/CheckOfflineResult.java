/*
 * Result model that adds one public integer field, log_flag, to BaseModel.
 */
package com.galleza.lovemoons;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class CheckOfflineResult extends BaseModel {
    public int log_flag;
}
