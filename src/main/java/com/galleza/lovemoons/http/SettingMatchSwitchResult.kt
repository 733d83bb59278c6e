package com.galleza.lovemoons.http

import com.google.gson.annotations.SerializedName

/** Answer of GET api/matching/settings: the same flag that ApiSettingMatchParam posts. */
data class SettingMatchSwitchResult(@SerializedName("video_match_disable") val disable: Boolean)
