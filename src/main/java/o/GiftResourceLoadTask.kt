package o

import com.galleza.lovemoons.http.ApiResourceGiftBean

class GiftResourceLoadTask() {
    suspend fun load() {
        val state = GiftResourceStore.state
        state.giftPackage
        state.resourceUrl
        val resPack: ApiResourceGiftBean? = GiftResourceConverter.fetch(GiftResourceRequest::class.java, GiftResourceLoader(null),GiftResourceSaver, GiftResourceParser, errorLogger = GiftResourceErrorLogger,validator=GiftResourceValidator)
        val state2 = GiftResourceStore.state
        val giftResourceIconMap = GiftResourceConverter.fetch(GiftResourceRequest::class.java, GiftResourceMapLoader(null), GiftResourceMapSaver, errorLogger = GiftResourceMapErrorLogger) ?: mapOf()

        GiftResourceStore.putResources(state2, giftResourceIconMap)
        GiftResourceStore.notifyChanged(GiftResourceStore.state)
        val res = resPack
        val spineResources = res?.spineResources
        if (spineResources != null) {
            val state1 = GiftResourceStore.state
            GiftResourceStore.setResourceMap(state1,spineResources.associateBy({ it.resId }, { it }))
            GiftResourceStore.applyResources(GiftResourceStore.state)
        }
    }
}
