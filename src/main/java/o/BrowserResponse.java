/*
 * Gson model for a reply whose data object carries a url and an is_browser_open flag, extending
 * BaseModel.
 */
package o;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class BrowserResponse extends BaseModel {

    @SerializedName("data")
    public Data data;

    public static class Data {

        @SerializedName("url")
        public String url;

        @SerializedName("is_browser_open")
        public boolean isBrowserOpen;
    }
}
