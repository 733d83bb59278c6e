/*
 * Gson model for a response whose data object carries a title, alongside whatever BaseModel
 * defines.
 */
package o;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.common.plugin.model.BaseModel;

public class HostResponse extends BaseModel {
   @SerializedName("data")
   public HostResponse.Payload data;

   public class Payload {
      @SerializedName("title")
      public String title;
   }
}
