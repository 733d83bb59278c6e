package com.galleza.lovemoons.bean

/** A voice card's status as the API sends it (VoiceCardBean.status); a deleted card is not opened. */
enum class CardStatus(val type: Int) {
    NORMAL(0),
    DELETE(1)
}
