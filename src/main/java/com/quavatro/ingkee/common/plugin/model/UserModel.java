/*
 * Holds one user's profile as Gson reads it from JSON, and carries it between Android components
 * as a Parcel or as a Java serializable object. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. equals and hashCode use one shared subset of fields.
 * The flag helpers read int fields where only 1 means true.
 */
package com.quavatro.ingkee.common.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import common.UserManager;
import util.ImageUrlUtils;

public class UserModel extends BaseModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 1;

    /**
     * Gson fills each annotated field from the JSON key named in its annotation; a key missing
     * from the JSON leaves the default, so strings start empty and numbers start at zero.
     */
    @SerializedName("id")
    public int id = 0;
    @SerializedName("nick")
    public String nick = "";
    @SerializedName("portrait")
    public String portrait = "";
    @SerializedName("gender")
    public int gender = 0;
    @SerializedName("description")
    public String description = "";
    @SerializedName("third_platform")
    public String third_platform = "";
    @SerializedName("hometown")
    public String hometown = "";
    @SerializedName("birth")
    public String birth = "";
    @SerializedName("role")
    public String role = "";
    @SerializedName("is_vip")
    public int isVip = 0;
    @SerializedName("remark_name")
    public String remarkName = "";//备注名
    @SerializedName("remark_description")
    public String remarkDescription = "";//备注介绍

    @SerializedName("timbre")
    public int timbre = 0;//音韵

    @SerializedName("location")
    public String location = "";//定位

    @SerializedName("distance")
    public float distance = 0;

    @SerializedName("is_official")
    public int official = 0;// 是否是v认证

    @SerializedName("authentication")
    public int authentication = 0;// 是否认证

    @SerializedName("authentication_photo")
    public String authenticationPhoto = "";// 认证图片

    @SerializedName("has_greet")
    public int hasGreet = 0;

    /**
     * Shared placeholder with id 0 and an empty nick and portrait; every other field keeps its
     * default.
     */
    public static final UserModel EMPTY = new UserModel(0, "", "");

    public UserModel() {
    }

    /**
     * Passes the raw portrait through ImageUrlUtils.normalize. The stored field keeps the value as
     * received, and that raw value is what the parcel, equals and toString use.
     */
    public String getPortrait() {
        return ImageUrlUtils.normalize(portrait);
    }

    public UserModel(int id, String nick, String portrait) {
        this.id = id;
        this.nick = nick;
        this.portrait = portrait;
    }

    /**
     * role, distance, official and hasGreet are not parcelled, so a copy rebuilt from a parcel
     * holds their defaults.
     */
    protected UserModel(Parcel in) {
        id = in.readInt();
        nick = in.readString();
        portrait = in.readString();
        gender = in.readInt();
        description = in.readString();
        third_platform = in.readString();
        hometown = in.readString();
        birth = in.readString();
        timbre = in.readInt();
        location = in.readString();

        authentication = in.readInt();
        authenticationPhoto = in.readString();

        isVip = in.readInt();

        remarkName = in.readString();
        remarkDescription = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Like the other flag helpers, treats only 1 as true; 0 or any other number reads as false.
     */
    public boolean isOfficial() {
        return official == 1;
    }

    public boolean isAuthentication() {
        return authentication == 1;
    }

    /**
     * Always false on the signed-in user's own model, whatever has_greet holds; for any other user
     * it needs has_greet equal to 1.
     */
    public boolean hasGreet() {
        return id != UserManager.getCurrent().getUid() && hasGreet == 1;
    }

    public boolean isVip() {
        return isVip == 1;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "id=" + id +
                ", nick='" + nick + '\'' +
                ", portrait='" + portrait + '\'' +
                ", gender=" + gender +
                ", description='" + description + '\'' +
                ", third_platform='" + third_platform + '\'' +
                ", hometown='" + hometown + '\'' +
                ", birth='" + birth + '\'' +
                ", role='" + role + '\'' +
                ", timbre='" + timbre + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    /**
     * Compares the same thirteen fields that hashCode hashes, so equal objects get equal hashes.
     * remarkDescription, official, authentication, authenticationPhoto, distance and hasGreet are
     * ignored, so models that differ only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserModel userModel = (UserModel) o;

        return id == userModel.id &&
                gender == userModel.gender &&
                Objects.equals(nick, userModel.nick) &&
                Objects.equals(portrait, userModel.portrait) &&
                Objects.equals(description, userModel.description) &&
                Objects.equals(third_platform, userModel.third_platform) &&
                Objects.equals(hometown, userModel.hometown) &&
                Objects.equals(birth, userModel.birth) &&
                Objects.equals(role, userModel.role) &&
                Objects.equals(timbre, userModel.timbre) &&
                Objects.equals(location, userModel.location)&&
                Objects.equals(isVip, userModel.isVip) &&
                Objects.equals(remarkName, userModel.remarkName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, nick, portrait, gender, description, third_platform, hometown, birth, role, timbre, location,isVip,remarkName);
    }

    /**
     * Reads the argument, not the location field. It takes the text from the first ampersand on,
     * removes every ampersand, and if the result ends in 市 removes every 市. For example, "A&B市"
     * becomes "&B市", then "B市", then "B". Null or empty input, input with no ampersand, or an
     * empty result returns 未知.
     */
    public String getCity(String location) {
        String city = "";
        if (!TextUtils.isEmpty(location)) {
            if (location.contains("&")) {
                city = location.substring(location.indexOf("&")).replace("&", "");
            }
            if (city.endsWith("市")) {
                city = city.replace("市", "");
            }
            if (!TextUtils.isEmpty(city))
                return city;
        }
        return "未知";
    }

    /**
     * The write order here is the parcel format the Parcel constructor reads back. Keep the two
     * lists identical, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nick);
        dest.writeString(portrait);
        dest.writeInt(gender);
        dest.writeString(description);
        dest.writeString(third_platform);
        dest.writeString(hometown);
        dest.writeString(birth);
        dest.writeInt(timbre);
        dest.writeString(location);

        dest.writeInt(authentication);
        dest.writeString(authenticationPhoto);

        dest.writeInt(isVip);

        dest.writeString(remarkName);
        dest.writeString(remarkDescription);
    }

    /**
     * Lets Android rebuild instances from a parcel through the protected constructor, and create
     * typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {

        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

}
