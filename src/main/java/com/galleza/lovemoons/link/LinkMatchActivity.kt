package com.galleza.lovemoons.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.link.model.MatchState
import com.galleza.lovemoons.link.view.RollScreenLayout
import com.galleza.lovemoons.view.SpeedStatusView
import kotlinx.coroutines.launch
import o.MatchItemViewFactory
import o.MatchManager
import util.ClickGuard

/**
 * The link match of one type (o.MatchManager: 1 voice, 2 video): opened, it starts the match the user chose; it shows
 * whether the user waits for a partner, and its button starts or cancels the match; paired, the call opens (the match
 * that runs opens it). The users matching now roll by below it, for a girl after the tip that girls match for free.
 */
class LinkMatchActivity : BaseActivity() {

    class Launcher(private val context: Context, private val matchType: Int) {
        fun start() {
            val intent = Intent(context, LinkMatchActivity::class.java).putExtra(EXTRA_TYPE, matchType)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val matchType by lazy { intent.getIntExtra(EXTRA_TYPE, MatchManager.VOICE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_match)
        val status = findViewById<SpeedStatusView>(R.id.linkMatchStatus)
        val button = findViewById<TextView>(R.id.linkMatchButton)
        val controller = MatchManager.controller
        status.setTipsTitle(getString(if (matchType == MatchManager.VIDEO) R.string.link_match_video else R.string.link_match_voice))
        controller.state(matchType).observe(this) { state ->
            val matching = state == MatchState.MATCH_ING
            status.setStatusMessage(getString(if (matching) R.string.speed_match_matching else R.string.link_match_idle))
            button.setText(if (matching) R.string.speed_match_cancel else R.string.speed_match_start)
        }
        button.setOnClickListener {
            if (ClickGuard.isFastClick(it)) return@setOnClickListener
            if (controller.state(matchType).value == MatchState.MATCH_ING) controller.cancel(matchType) else controller.start(matchType)
        }
        MatchManager.triggerMatch()
        val roll = findViewById<RollScreenLayout>(R.id.linkMatchRoll)
        roll.adapter = MatchItemViewFactory()
        lifecycleScope.launch { roll.setData(MatchManager.matchItems()) }
    }

    companion object {
        const val EXTRA_TYPE = "match_type"
    }
}
