/*
 * A model with a string list and four scalar fields that extends BaseModel and is passed through
 * Android Parcels.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExtraPubInfo extends BaseModel implements Parcelable {
    public ArrayList<String> portraits;
    public int online_nums;
    public String channel_name;
    public String text;
    public String bg_color;

    /** 实现 {@link Parcelable} 接口. */
    public static final Creator<ExtraPubInfo> CREATOR = new Creator<ExtraPubInfo>() {
        @Override
        public ExtraPubInfo createFromParcel(Parcel parcel) {
            return new ExtraPubInfo(parcel);
        }

        @Override
        public ExtraPubInfo[] newArray(int size) {
            return new ExtraPubInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the five fields declared here go into the parcel, and the constructor reads them
        // back in the same order.
        dest.writeStringList(this.portraits);
        dest.writeInt(this.online_nums);
        dest.writeString(this.channel_name);
        dest.writeString(this.text);
        dest.writeString(this.bg_color);
    }

    public ExtraPubInfo() {
    }

    protected ExtraPubInfo(Parcel in) {
        // createStringArrayList pairs with writeStringList and returns null when a null list was
        // written, so portraits keeps the difference between null and empty.
        this.portraits = in.createStringArrayList();
        this.online_nums = in.readInt();
        this.channel_name = in.readString();
        this.text = in.readString();
        this.bg_color = in.readString();
    }
}
