package com.quavatro.ingkee.serviceinfo.model;

import com.google.gson.annotations.SerializedName;
import com.quavatro.ingkee.base.utils.ProguardKeep;

import java.util.ArrayList;

/**
 * The service info of one environment (asset public_host.json / test_host.json): its host, its URL table
 * and its feature switches.
 */
public class ServiceInfoModel implements ProguardKeep {

    @SerializedName("host")
    public String host = "";

    @SerializedName("urls")
    public ArrayList<ServerUrlModel> urls = new ArrayList<>();

    @SerializedName("switches")
    public ArrayList<SwitchModel> switches = new ArrayList<>();
}
