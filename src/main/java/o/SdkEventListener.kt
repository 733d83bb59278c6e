package o

/** Listener of the SDK events o/SdkReporter hands on, one method a kind of event. */
interface SdkEventListener {
    fun onFullEvent(from: String, step: Int, total: Int, message: String, custom: String)
    fun onCountEvent(from: String, step: Int, message: String, custom: String)
    fun onTripleEvent(from: String, message: String, custom: String)
    fun onPairEvent(from: String, message: String)
    fun onPlatform(platform: String)
}
