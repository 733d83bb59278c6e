/*
 * Sends the script requests and hands each reply to the view model, whose watch keeps the
 * subscription. A failed request calls the same update with no data, so the view model gets a null
 * script or an empty list instead of an error.
 */
package com.galleza.lovemoons.voice.http

import com.galleza.lovemoons.voice.model.Script
import com.galleza.lovemoons.voice.model.ScriptViewModel
import com.galleza.lovemoons.voice.model.Tabs
import com.quavatro.ingkee.base.utils.ProguardKeep
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder
import com.quavatro.ingkee.network.http.RequestExecutor
import com.quavatro.ingkee.network.http.param.ParamEntity
import o.ApiResult
import o.NetRequest

/** Loads the scripts of [viewModel] from the server: one script, the picker's tabs, a tab's dramas. */
class ScriptModel(private val viewModel: ScriptViewModel) {

    class SimpleScript(val id: Int = 0, val title: String = "") : ProguardKeep

    class Dramas(val dramas: List<SimpleScript> = emptyList()) : ProguardKeep

    /** One script by id; 0 asks the server for one it picks. */
    @NetRequest.RequestInfo(url = "/api/drama/get", urlBuilder = InkeDefineUrlBuilder::class)
    class ScriptParam : ParamEntity() {
        var drama_id: Int = 0
    }

    fun loadScript(id: Int) {
        val param = ScriptParam().apply { drama_id = id }
        // A reply that is not isSuccess counts as no script, even when it carries data.
        viewModel.watch(RequestExecutor.execute(param, ApiResult(Script::class.java), null, 0.toByte())
            .subscribe({ viewModel.updateScript(it.data?.takeIf { _ -> it.isSuccess }) }, { viewModel.updateScript(null) }))
    }

    fun loadTabs() {
        // A reply without a tabs list is handed on as an empty list.
        viewModel.watch(RequestExecutor.execute(ScriptsTabParam(), ApiResult(Tabs::class.java), null, 0.toByte())
            .subscribe({ viewModel.updateScriptsTab(it.data?.tabs.orEmpty()) }, { viewModel.updateScriptsTab() }))
    }

    fun loadScriptsBy(tab: Int) {
        val param = ScriptsByTabParam().apply { tab_id = tab }
        // The tab id is passed back with its dramas, so a reply can be matched to its own tab
        // whichever tab is selected when it arrives.
        viewModel.watch(RequestExecutor.execute(param, ApiResult(Dramas::class.java), null, 0.toByte())
            .subscribe({ viewModel.updateScriptsBy(tab, it.data?.dramas.orEmpty()) }, { viewModel.updateScriptsBy(tab) }))
    }
}
