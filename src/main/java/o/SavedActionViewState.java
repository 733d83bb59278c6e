/*
 * Gson-serialized state holding a selected name and a string-to-integer map, both empty by
 * default.
 */
package o;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SavedActionViewState extends BaseState {
    @SerializedName("selectedName")
    public String selectedName = "";
    @SerializedName("map")
    public HashMap<String, Integer> map = new HashMap<>();
}
