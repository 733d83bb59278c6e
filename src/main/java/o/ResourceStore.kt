package o

/** The preference files that keep downloaded resource lists; [giftSpace] holds the gift resources (api/resource/gift). */
object ResourceStore {

    const val giftSpace = "gift_resource"

    fun open(space: String): PreferenceStore = PreferenceStore(space)
}
