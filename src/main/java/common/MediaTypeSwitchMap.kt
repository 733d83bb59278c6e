package common

import com.galleza.lovemoons.util.MediaType

// Maps MediaType ordinals to case numbers for switching over MediaType.
object MediaTypeSwitchMap {
    @JvmField
    val `$SwitchMap$com$galleza$lovemoons$util$MediaType` = IntArray(MediaType.values().size)

    init {
        `$SwitchMap$com$galleza$lovemoons$util$MediaType`[MediaType.IMAGE.ordinal] = 1
        `$SwitchMap$com$galleza$lovemoons$util$MediaType`[MediaType.VIDEO.ordinal] = 2
    }
}
