package o

interface Settings2 {
    val title: String

    val subtitle: String
        get() = ""

    val icon: Int

    val enabled: Boolean
        get() = true
}
