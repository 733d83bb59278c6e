/*
 * Holds adr, slt and pladr and carries them across Android Parcels, and it is also
 * Java-serializable.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdrModel implements Serializable, Parcelable {
    public String adr;
    public int slt;
    public PladrModel pladr;

    /** 实现 {@link Parcelable} 接口. */
    public static final Creator<AdrModel> CREATOR = new Creator<AdrModel>() {
        @Override
        public AdrModel createFromParcel(Parcel parcel) {
            return new AdrModel(parcel);
        }

        @Override
        public AdrModel[] newArray(int size) {
            return new AdrModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adr);
        dest.writeInt(this.slt);
        // pladr goes through Java serialization inside the parcel, so the constructor below must
        // read it with readSerializable and cast it back.
        dest.writeSerializable(this.pladr);
    }

    public AdrModel() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, so a change on either side
     * must be mirrored on the other.
     */
    protected AdrModel(Parcel in) {
        this.adr = in.readString();
        this.slt = in.readInt();
        this.pladr = (PladrModel) in.readSerializable();
    }
}
