/*
 * Holds the current script, a volume pair and script tabs as observable values, handing loads to a
 * ScriptModel built with this view model. Request methods answer from cached state or ask the
 * model to load, and the update methods store results and post them. The notifier posts 0 for
 * tab-list changes and a tab id once that tab's dramas are set. A background passed to select is
 * moved to the front of the next usable script.
 */
package com.galleza.lovemoons.voice.model

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.voice.http.ScriptModel
import androidx.lifecycle.MutableLiveData as LiveValue

class ScriptViewModel : BaseViewModel() {

    val model = ScriptModel(this)

    var data: LiveValue<Script?> = LiveValue()
    val DEFAULT_VOLUME = 1f to 0.5f
    var volume: LiveValue<Pair<Float, Float>?> = LiveValue(DEFAULT_VOLUME)

    // Posts 0 when the tab list changes, or a tab id when that tab's dramas are ready.
    val notifier: LiveValue<Int> = LiveValue()
    val tabs : MutableList<Tab> = mutableListOf()
    private var select: Background? = null

    fun script(id: Int = 0) {
        model.loadScript(id)
    }

    /**
     * Returns an empty string when no script is loaded.
     */
    fun accompany() = data.value?.accompany ?: ""

    fun background(change: Boolean = false): Background? = data.value?.getBackground(change)

    fun id(): Int {
        return data.value?.id ?: 0
    }

    fun updateScript(script: Script?) {
        if (script == null) {
            return
        }
        // Without a usable script, re-post the current one so observers still get notified.
        if (script.id <= 0 || script.backgrounds.isNullOrEmpty()) {
            data.value?.let(data::postValue)
            return
        }
        select?.let { selected ->
            if (selected.id > 0) {
                script.backgrounds.remove(selected)
                script.backgrounds.add(0, selected)
                select = null
            }
        }
        data.postValue(script)
    }

    fun scriptsTab() {
        // Tabs load only once; later calls reuse the cached list.
        if (tabs.isEmpty()) {
            model.loadTabs()
            return
        }
        notifier.postValue(0)
    }

    fun updateScriptsTab(list: List<Tab> = emptyList()) {
        // The old tabs are cleared even for an empty list, so observers see an empty tab set.
        tabs.clear()
        if (list.isEmpty()) {
            notifier.postValue(0)
            return
        }
        tabs.addAll(list)
        notifier.postValue(0)
    }

    fun scriptsBy(tab: Int) {
        if (tab <= 0) return
        if (tabs.isEmpty()) return
        val position = tabs.indexOfFirst { it.id == tab }
        if (position < 0) {
            return
        }
        // Dramas already stored for the tab are reused instead of loading them again.
        if (tabs[position].dramas.isNotEmpty()) {
            notifier.postValue(tab)
        } else {
            model.loadScriptsBy(tab)
        }
    }

    fun updateScriptsBy(tab: Int, list: List<ScriptModel.SimpleScript> = emptyList()) {
        if (tab <= 0) return
        if (tabs.isEmpty()) return
        val position = tabs.indexOfFirst { it.id == tab }
        if (position < 0) {
            return
        }
        tabs[position].dramas = list
        notifier.postValue(tab)
    }

    /**
     * Stored until the next usable script arrives in updateScript.
     */
    fun select(background: Background) {
        if (background.id <= 0) {
            return
        }
        select = background
    }
}
