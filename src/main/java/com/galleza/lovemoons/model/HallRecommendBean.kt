/*
 * Holds one recommended user for the hall list, filled by Gson from the JSON keys named in each
 * @SerializedName, with private fields behind getters and setters and room fields public. Age is
 * worked out on read from the stored value or the birth string. The companion keeps two shared
 * instances, EMPTY and BANNER, which callers can compare against.
 */
package com.galleza.lovemoons.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep
import utils.BirthdayUtils

class HallRecommendBean : ProguardKeep {
    @SerializedName("uid")
    private var uid = 0

    @SerializedName("nick")
    private var nick: String = ""

    @SerializedName("portrait")
    private var portrait: String = ""

    @SerializedName("gender")
    private var gender = 0

    @SerializedName("description")
    private var description: String = ""

    @SerializedName("birth")
    private var birth: String = ""

    /**
     * This field has no setter, so getAge treats 0 or below as "not stored".
     */
    private var age = 0

    @SerializedName("location")
    private var location: String = ""

    @SerializedName("is_online")
    private var isOnline = 0

    @SerializedName("authentication")
    private var authentication = 0

    @SerializedName("token")
    private var token: String = ""

    @SerializedName("expr")
    private var expr: String = ""

    /** The room the user is in, which a tap on the user's card enters (hall/RecommendClickListener). */
    @SerializedName("room_no")
    var roomNo = 0

    @SerializedName("room_id")
    var roomId: String = ""

    @SerializedName("room_type")
    var room_type = 0

    fun getUid() = uid
    fun setUid(uid: Int) {
        this.uid = uid
    }

    fun getNick() = nick
    fun setNick(nick: String) {
        this.nick = nick
    }

    fun getPortrait() = portrait
    fun setPortrait(portrait: String) {
        this.portrait = portrait
    }

    fun getGender() = gender
    fun setGender(gender: Int) {
        this.gender = gender
    }

    fun getDescription() = description
    fun setDescription(description: String) {
        this.description = description
    }

    fun getBirth() = birth
    fun setBirth(birth: String) {
        this.birth = birth
    }

    // Without a stored age, derive it from the birth date, or default to 18 when that is unknown.
    fun getAge() = if (age <= 0) {
        // For example, age 0 with a blank birth gives 18, and age 25 gives 25 whatever birth
        // holds. A non-blank birth is parsed and turned into an age by BirthdayUtils.
        if (birth.isNullOrBlank()) 18 else BirthdayUtils.calculateAge(BirthdayUtils.parseBirth(birth))
    } else age

    fun getLocation() = location
    fun setLocation(location: String) {
        this.location = location
    }

    /**
     * Returns the raw Int flag, not a Boolean, so callers compare it to a number.
     */
    fun isOnline() = isOnline
    fun setOnline(online: Int) {
        isOnline = online
    }

    fun getAuthentication() = authentication
    fun setAuthentication(authentication: Int) {
        this.authentication = authentication
    }

    fun getToken() = token
    fun setToken(token: String) {
        this.token = token
    }

    fun getExpr() = expr
    fun setExpr(expr: String) {
        this.expr = expr
    }

    companion object {
        /**
         * All defaults: uid 0, empty strings and an age read of 18.
         */
        val EMPTY: HallRecommendBean = HallRecommendBean()

        /**
         * Differs from EMPTY only by uid -2, so list code can tell the two apart by uid alone.
         */
        val BANNER: HallRecommendBean =
            HallRecommendBean().apply {
                uid = -2
            }
    }

}
