/*
 * Gson model whose data field holds the JSON "data" object, read into LinkData with its "link"
 * string.
 */
package common;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class LinkResponse extends BaseModel {
    @SerializedName("data")
    public LinkData data;

    public class LinkData {
        @SerializedName("link")
        public String link;
    }
}
