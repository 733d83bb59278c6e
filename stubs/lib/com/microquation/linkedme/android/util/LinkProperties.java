// Stand-in for the LinkedME deep-link SDK's LinkProperties (com.microquation.linkedme, served by no registry here):
// the data of the link that opened the app, with only the members the tree calls. No deep-link service runs here,
// so no link is ever found: getReferredLinkProperties answers null and the getters give empty values.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams = new HashMap<>();

    public static LinkProperties getReferredLinkProperties() {
        return null;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    public String getChannel() {
        return "";
    }

    public String getLMLink() {
        return "";
    }

    public String getH5Url() {
        return "";
    }

    public boolean isLMNewUser() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
