package o

interface WebDialogSettings {
    val title: String
        get() = ""

    val subtitle: String
        get() = ""

    val icon: Int
        get() = 0

    val enabled: Boolean
        get() = true

    /** A web dialog's page and height (ActivityEntryViewSettings). */
    fun getWebUrl(): String = ""

    fun getDialogHeight(): Int = 0
}
