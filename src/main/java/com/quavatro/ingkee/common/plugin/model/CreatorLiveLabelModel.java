/*
 * A flat model of twelve public fields, passed between Android components through a Parcel and
 * also Java-serializable. The nested item type holds the per-entry fields of the label list.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreatorLiveLabelModel implements Serializable,Parcelable {

    public String cover;
    /**
     * The elements are Serializable, which is how writeList stores them in the parcel.
     */
    public List<CreatorLiveLabelItem> label;
    public String mark_bg;
    public String mark_title;
    public int g_tag;
    public PlayerCardModel user_card;
    public long in_ticket;
    public String live_event;
    public float score;
    public String square_mark_bg;
    public String square_mark_title;
    public int medal_id;

    /**
     * 实现 {@link Parcelable} 接口.
     */
    public static final Creator<CreatorLiveLabelModel> CREATOR = new Creator<CreatorLiveLabelModel>() {
        @Override
        public CreatorLiveLabelModel createFromParcel(Parcel parcel) {
            return new CreatorLiveLabelModel(parcel);
        }

        @Override
        public CreatorLiveLabelModel[] newArray(int size) {
            return new CreatorLiveLabelModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same twelve values
        // in this order, so a new field must be appended to both in the same position.
        dest.writeString(this.cover);
        dest.writeList(this.label);
        dest.writeString(this.mark_bg);
        dest.writeString(this.mark_title);
        dest.writeInt(this.g_tag);
        dest.writeSerializable(this.user_card);
        dest.writeLong(this.in_ticket);
        dest.writeString(this.live_event);
        dest.writeFloat(this.score);
        dest.writeString(this.square_mark_bg);
        dest.writeString(this.square_mark_title);
        dest.writeInt(this.medal_id);
    }

    public CreatorLiveLabelModel() {
    }

    protected CreatorLiveLabelModel(Parcel in) {
        this.cover = in.readString();
        // readList appends into an existing list, so one is created first, and a label list
        // written as null comes back empty rather than null.
        this.label = new ArrayList<CreatorLiveLabelItem>();
        // The item class's loader is passed on so the items can be resolved while they are read
        // back.
        in.readList(this.label, CreatorLiveLabelItem.class.getClassLoader());
        this.mark_bg = in.readString();
        this.mark_title = in.readString();
        this.g_tag = in.readInt();
        // user_card was stored with Java serialization, so it is cast back from readSerializable.
        this.user_card = (PlayerCardModel) in.readSerializable();
        this.in_ticket = in.readLong();
        this.live_event = in.readString();
        this.score = in.readFloat();
        this.square_mark_bg = in.readString();
        this.square_mark_title = in.readString();
        this.medal_id = in.readInt();
    }

    /**
     * This type is only Java-serializable, not Parcelable, and enters the parcel through
     * writeList's serialization path.
     */
    public static class CreatorLiveLabelItem implements Serializable {
        public String tab_key;
        public String tab_name;
        public int[] cl;
    }
}
