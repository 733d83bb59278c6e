package video

/** The video player's settings: its cache is off (the video engine's player here keeps no cache). */
class PlayerConfig private constructor() {

    val isCacheDisabled: Boolean = true

    companion object {
        private val instance = PlayerConfig()

        @JvmStatic
        fun getInstance(): PlayerConfig = instance
    }
}
