package com.galleza.lovemoons.voice.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.galleza.lovemoons.R
import com.galleza.lovemoons.view.BottomBaseDialog
import com.galleza.lovemoons.voice.VoiceCardCreateActivity
import o.IndexCallback

/**
 * The script picker of the voice-card screen: the server's tabs (/api/drama/tabs) along the top, the chosen tab's
 * dramas (/api/drama/recommend) below. A tapped drama is loaded and shown on the screen; the dialog closes.
 */
@SuppressLint("ValidFragment")
class SelectScriptDialog(private val activity: VoiceCardCreateActivity, callback: IndexCallback) :
    BottomBaseDialog(activity, callback) {

    private val viewModel get() = VoiceCardCreateActivity.getScriptViewModel(activity)
    private var tab = 0

    override fun initView(layout: FrameLayout) {
        View.inflate(activity, R.layout.dialog_select_script, layout)
        viewModel.notifier.removeObservers(this)
        viewModel.notifier.observe(this, Observer { onNotified() })
        viewModel.scriptsTab()
    }

    private fun onNotified() {
        val tabs = viewModel.tabs
        if (tabs.none { it.id == tab } && tabs.isNotEmpty()) {
            selectTab(tabs[0].id)
            return
        }
        render()
    }

    private fun selectTab(id: Int) {
        tab = id
        render()
        viewModel.scriptsBy(id)
    }

    private fun render() {
        val layout = view ?: return
        val tabsView = layout.findViewById<LinearLayout>(R.id.script_tabs)
        tabsView.removeAllViews()
        for (item in viewModel.tabs) {
            tabsView.addView(TextView(activity).apply {
                text = item.name
                isSelected = item.id == tab
                setPadding(24, 12, 24, 12)
                setOnClickListener { selectTab(item.id) }
            })
        }
        val list = layout.findViewById<LinearLayout>(R.id.script_list)
        list.removeAllViews()
        for (drama in viewModel.tabs.firstOrNull { it.id == tab }?.dramas.orEmpty()) {
            list.addView(TextView(activity).apply {
                text = drama.title
                setPadding(24, 24, 24, 24)
                setOnClickListener { pick(drama.id) }
            })
        }
    }

    /** Loads the drama [id]; the screen's script observer shows it once it is in. */
    private fun pick(id: Int) {
        viewModel.script(id)
        closeDialog()
    }
}
