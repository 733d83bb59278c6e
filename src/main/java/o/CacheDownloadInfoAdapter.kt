/*
 * Forwards each cache-download-info event's task key and URL key to the supplied resolver,
 * ignoring its returned string.
 */
package o

import com.quavatro.meelivevideo.VideoEvent

internal class CacheDownloadInfoAdapter(
    private val resolver: (String?, String?) -> String?
) : VideoEvent.CacheDownloadInfoEventListener {
    override fun OnCacheDownloadInfoEventListener(taskKey: String?, urlKey: String?) {
        resolver(taskKey, urlKey)
    }
}
