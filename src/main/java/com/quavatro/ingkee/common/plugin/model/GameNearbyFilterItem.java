/*
 * A pair of strings, key_code and card_key, that can be Java-serialized or written to an Android
 * Parcel.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GameNearbyFilterItem implements Serializable, Parcelable {
    public String key_code;
    public String card_key;

    /** 实现 {@link Parcelable} 接口. */
    public static final Creator<GameNearbyFilterItem> CREATOR = new Creator<GameNearbyFilterItem>() {
        @Override
        public GameNearbyFilterItem createFromParcel(Parcel parcel) {
            return new GameNearbyFilterItem(parcel);
        }

        @Override
        public GameNearbyFilterItem[] newArray(int size) {
            return new GameNearbyFilterItem[size];
        }
    };

    @Override
    public int describeContents() {
        // The value is zero because no file descriptors are part of the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads key_code and then card_key, so this order must not change,
        // and null strings come back as null.
        dest.writeString(this.key_code);
        dest.writeString(this.card_key);
    }

    public GameNearbyFilterItem() {
    }

    protected GameNearbyFilterItem(Parcel in) {
        this.key_code = in.readString();
        this.card_key = in.readString();
    }

}
