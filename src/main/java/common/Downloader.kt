package common

/** A file download; each [Event] tells how far it got (voice/DownloadMode hears them). */
class Downloader {

    class Event(val downloaded: Long, val total: Long)
}
