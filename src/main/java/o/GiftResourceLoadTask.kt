/*
 * Fetches a gift resource pack and an id-to-icon map through GiftResourceConverter, each with its
 * own loader, saver and error logger. The icon map goes into the store and a change notice
 * follows. Then, if the pack has spine resources, they are stored keyed by resId and applied.
 */
package o

import com.galleza.lovemoons.http.ApiResourceGiftBean
import common.GiftResourceManager as GiftResourceStore
import o.GiftBadgeIconMapper as GiftResourceMapSaver

class GiftResourceLoadTask() {
    suspend fun load() {
        val state = GiftResourceStore.state
        // Makes sure the state's directory path exists before either fetch runs.
        state.directory.mkdirs()
        val resPack: ApiResourceGiftBean? = GiftResourceConverter.fetch(GiftApi::class.java, GiftResourceLoader::load,GiftResourceSaver, GiftResourceParser, errorLogger = GiftResourceErrorLogger,validator=GiftResourceValidator) as ApiResourceGiftBean?
        val state2 = GiftResourceStore.state
        // A null map result falls back to an empty map, so putResources and notifyChanged still
        // run.
        @Suppress("UNCHECKED_CAST")
        val giftResourceIconMap = GiftResourceConverter.fetch(GiftApi::class.java, GiftResourceMapLoader(null), GiftResourceMapSaver, errorLogger = GiftResourceMapErrorLogger) as Map<Int, String>? ?: mapOf()

        GiftResourceStore.putResources(state2, giftResourceIconMap)
        GiftResourceStore.notifyChanged(GiftResourceStore.state)
        val res = resPack
        val spineResources = res?.spineResources
        if (spineResources != null) {
            val state1 = GiftResourceStore.state
            // With associateBy, a repeated resId keeps the last resource in the list.
            GiftResourceStore.setResourceMap(state1,spineResources.associateBy({ it.resId }, { it }))
            GiftResourceStore.applyResources(GiftResourceStore.state)
        }
    }
}
