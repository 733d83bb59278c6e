package com.galleza.lovemoons.voice.model

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

/** A drama (script) to read on a voice card: its text, its accompaniment and the backgrounds to pick from. */
class Script(
    val id: Int = 0,
    val content: String = "",
    val accompany: String = "",
    val backgrounds: MutableList<Background> = mutableListOf()
) : ProguardKeep {
    /** The downloaded accompaniment file, once there is one. */
    @Transient
    var local: String? = null

    @Transient
    private var position = 0

    /** The background in use; [change] moves on to the next one first. */
    fun getBackground(change: Boolean): Background? {
        if (backgrounds.isEmpty()) return null
        if (change) position = (position + 1) % backgrounds.size
        return backgrounds[position % backgrounds.size]
    }
}

data class Background(val id: Int = 0, val image: String = "") : ProguardKeep

/** A tab of the script picker and the dramas loaded for it. */
class Tab(val id: Int = 0, val name: String = "", var dramas: List<ScriptModelSimple> = emptyList()) : ProguardKeep

typealias ScriptModelSimple = com.galleza.lovemoons.voice.http.ScriptModel.SimpleScript

class Tabs(@SerializedName("tabs") val tabs: List<Tab> = emptyList()) : ProguardKeep
