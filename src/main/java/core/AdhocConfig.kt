package core

/** Whether the recommended posts are asked for in ad-hoc mode (core/PostApi.recommend's adhoc flag); nothing in the app turns it on. */
object AdhocConfig {
    @JvmField
    var enabled = false
}
