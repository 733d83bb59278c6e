package o

/** Whether o.CacheFiles keeps and reads its cached objects: on. */
object CacheSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = true
}
