package core;

/** The page's "updatePreData" message: the live room's preview data it hands over. */
public class LivePreInfoModel {
    public String action;
    public com.google.gson.JsonObject data;
}
