package common

/** What shows a post's content full screen (ContentVideoView): it lets the content go. */
interface ContentPresenter {
    fun release()
}
