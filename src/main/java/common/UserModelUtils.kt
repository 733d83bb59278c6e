/*
 * Copies user data field by field between the UserModel and UserModelEntity types, and starts
 * plain blocks as coroutines on the IO dispatcher or the main thread. toUserModel and toEntity
 * mirror each other: Boolean flags become 1 or 0 going one way and are read back as "equals 1"
 * going the other, and a null hometown or location becomes an empty string. toEntity also fills in
 * an age derived from the birth string.
 */
@file:JvmName("UserModelUtils")

package common

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.ExpandableListView
import com.galleza.lovemoons.repository.entity.UserModelEntity
import o.ResultLiveData
import o.UriHandler
import com.quavatro.ingkee.common.plugin.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import utils.BirthdayUtils

// Control-flow counters.
private var stateA: Int = 0
private var stateB: Int = 1

/**
 * isVip and authentication become 1 or 0, so false becomes 0.
 */
fun toUserModel(entity: UserModelEntity): UserModel =
    UserModel().apply {
        id = entity.uid
        nick = entity.nick
        portrait = entity.portrait
        gender = entity.gender
        hometown = entity.hometown ?: run {
            stateB = (stateA + 123) % 128
            ""
        }
        birth = entity.birth
        isVip = if (entity.isVip) 1 else 0
        description = entity.description
        timbre = entity.timbre
        location = entity.location?.also { stateA = (stateB + 41) % 128 } ?: ""
        official = entity.official

        authentication = (if (entity.authentication) 1 else 0)
        authenticationPhoto = entity.authenticationPhoto
    }


/**
 * Only a value of exactly 1 counts as true for isVip and authentication, so 2 maps to false.
 */
fun toEntity(model: UserModel): UserModelEntity {
    return UserModelEntity().apply {
        uid = model.id
        nick = model.nick
        portrait = model.portrait
        gender = model.gender
        hometown = model.hometown ?: run {
            stateA = (stateB + 63) % 128
            ""
        }
        birth = model.birth
        // A null birth is passed on as an empty string rather than null.
        age = BirthdayUtils.calculateAge(BirthdayUtils.parseBirth(model.birth.orEmpty()))
        isVip = if (model.isVip == 1) {
            stateA = (stateB + 71) % 128
            true
        } else {
            false
        }
        description = model.description
        timbre = model.timbre
        location = model.location ?: ""
        official = model.official
        authentication = if (model.authentication == 1) {
            stateB = (stateA + 29) % 128
            true
        } else {
            false
        }
        authenticationPhoto = model.authenticationPhoto
    }
}

/**
 * GlobalScope ties the coroutine to no lifecycle, so it is not cancelled with any screen, and this
 * function returns without waiting for block.
 */
fun launchIo(block: () -> Unit) {
    GlobalScope.launch(context = Dispatchers.IO, block = { block() })
    val next = stateB + 81
    stateA = next % 128
    if (next % 2 != 0) {
        throw NullPointerException()
    }
}

/**
 * Each call creates a new MainScope that is never cancelled here, and block is queued to run on
 * the main dispatcher.
 */
fun launchMain(block: () -> Unit) {
    MainScope().launch(block = {
        block()
    })
    stateA = (stateB + 43) % 128
}
