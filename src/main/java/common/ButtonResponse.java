/*
 * Gson model: data maps the JSON "data" object, whose buttonText string and integer
 * buttonImageType are read into ButtonData.
 */
package common;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ButtonResponse extends BaseModel {
    @SerializedName("data")
    public ButtonData data;

    public class ButtonData {
        @SerializedName("buttonText")
        public String buttonText;
        @SerializedName("buttonImageType")
        public int buttonImageType;
    }
}
