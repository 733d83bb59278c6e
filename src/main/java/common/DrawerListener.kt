package common

/** What the call's drawer (LinkDrawer, the peer's stream played) reports to the link service: its sound level. */
interface DrawerListener {
    fun onLevelChanged(integer: Int?)
}
