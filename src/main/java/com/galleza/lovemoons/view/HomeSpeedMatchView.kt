package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.SpeedMatchActivity
import com.galleza.lovemoons.link.model.MatchPremiseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.ApiResponse
import o.ToastUtils

/**
 * The speed match entry of the hall: how many wait for a match (MatchingApi waiter_list); a click checks the
 * premise of a video match and opens the speed match screen.
 */
class HomeSpeedMatchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The covers of those waiting. */
    var matchList: List<String> = emptyList()
        private set

    init {
        inflate(context, R.layout.view_home_speed_match, this)
        setOnClickListener(ClickLaunchListener(this))
    }

    fun setOnlineNumber(number: Int) {
        findViewById<TextView>(R.id.homeSpeedMatchOnline).text =
            context.getString(R.string.home_speed_match_online, number)
    }

    fun setMatchList(list: List<String>) {
        matchList = list
    }

    companion object {
        /** The gate is open: check the premise before matching. */
        @Suppress("UNCHECKED_CAST")
        fun onMatchAllowed(view: HomeSpeedMatchView) {
            GlobalScope.launch(Dispatchers.Main, block = CheckBeforeCoroutine(view, null) as suspend CoroutineScope.() -> Unit)
        }

        /** The server's answer to the premise check: open the speed match screen, or say why not. */
        fun onMatchPremise(view: HomeSpeedMatchView, premise: ApiResponse<MatchPremiseBean>) {
            if (premise.code == 0) {
                SpeedMatchActivity.Builder(view.context).launch()
            } else {
                ToastUtils.show(premise.message.orEmpty())
            }
        }
    }
}
