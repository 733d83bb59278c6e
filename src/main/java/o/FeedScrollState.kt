package o

/** Whether a voice-card feed list is being scrolled; no card starts playing meanwhile. */
object FeedScrollState {
    @JvmStatic
    var scrollable = false
}
