package com.quavatro.ingkee.serviceinfo.model;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.io.Serializable;

/**
 * One entry of the URL table (asset host_config.json, the service info's url list): a request key and its
 * URL, whose host part is a placeholder (APP_HOST, UPLOAD_HOST, ...) that o.HostConfig fills in.
 */
public class ServerUrlModel implements Serializable, ProguardKeep {

    @SerializedName("key")
    public String key = "";

    @SerializedName("url")
    public String url = "";
}
