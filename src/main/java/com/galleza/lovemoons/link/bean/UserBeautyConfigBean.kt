package com.galleza.lovemoons.link.bean

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The user's chosen beauty settings: the filter and the face beauty (link/view/BeautySettingView shows them picked). */
data class UserBeautyConfigBean(
    var filter: BeautyFilterBean? = null,
    var beauty: BeautyFaceBean? = null
) : ProguardKeep
