/*
 * Gson-mapped model holding one tabLevel value under that JSON key, initialized to 3.
 */
package app;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class TabLevelModel extends BaseModel {
    @SerializedName("tabLevel")
    public int tabLevel = 3;
}
