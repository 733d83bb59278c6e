package o

/** Sets up the deep-link lookup; its [listener] hands a found link to DeepLinkData.LinkState. */
class LinkInitializer {
    internal val listener = LinkResultListener(this)
}
