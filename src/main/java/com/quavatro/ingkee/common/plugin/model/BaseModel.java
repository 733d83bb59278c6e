package com.quavatro.ingkee.common.plugin.model;

/**
 * Base of the response models: every answer of the server carries its error code (0 when it went
 * well) and error message beside the model's own fields.
 */
public class BaseModel {

    public int dm_error;

    public String error_msg;

    public boolean isSuccess() {
        return dm_error == 0;
    }
}
