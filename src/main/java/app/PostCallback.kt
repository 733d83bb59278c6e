package app

/** Hears how a post made in TimelinePostDialog ended: 0 posted, else the failure's code. */
abstract class PostCallback {
    abstract fun onResult(info: Int)
}
