/*
 * Builds an album from a list of media entries, taking its name and cover url from the first
 * entry. The url, count and entry list are exposed as observable values. The constructor seeds
 * these values, and addMedia merges another album's entries and posts the changed state.
 */
package media

import androidx.lifecycle.MutableLiveData as ObservableValue

class MediaAlbum(private val id: String, private val mediaList: MutableList<MediaEntry>) {
	private var name: String
	private var url: String
	private var count: Int
	private var countLive: ObservableValue<Int>
	private val mediaLive: ObservableValue<MutableList<MediaEntry>>
	private val urlLive: ObservableValue<String>

	fun getId() : String {
		return this.id
	}

	fun getName() : String {
		return this.name
	}

	fun setName(name: String) {
		this.name = name
	}

	fun getCountLive() : ObservableValue<Int> {
		return this.countLive
	}

	fun getMediaLive() : ObservableValue<MutableList<MediaEntry>> {
		return this.mediaLive
	}

	fun getUrlLive() : ObservableValue<String> {
		return this.urlLive
	}

	/**
	 * An empty list gives an empty name, an empty url and a count of zero.
	 */
	init {
		name = if (mediaList.isNotEmpty()) {
            this.mediaList[0].albumName
		}
		else ""
		url = if (mediaList.isNotEmpty()) {
            this.mediaList[0].getUrl()
		}
		else ""
		count = mediaList.size
		countLive = ObservableValue(count)
		mediaLive = ObservableValue(mediaList)
		urlLive = ObservableValue(url)
	}

	// Adds the entries of the other album that are missing here and posts the new state
	fun addMedia(info: MediaAlbum) {
		// Each incoming entry is checked against this list with contains, so an entry this list
		// already holds is not added a second time.
		mediaList.addAll(info.mediaList.filter { it?.let { entry -> !mediaList.contains(entry) } == true })
		count = mediaList.size
		val curUrl = if (mediaList.isNotEmpty()) {
            mediaList[0].getUrl()
		}
		else ""
		// The url is posted only when the first entry's url changed, while count and list are
		// posted on every call.
		if (curUrl != url) {
			url = curUrl
			urlLive.postValue(url)
		}
		countLive.postValue(count)
		mediaLive.postValue(mediaList)
	}
}
