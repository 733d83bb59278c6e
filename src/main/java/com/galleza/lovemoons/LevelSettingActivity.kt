/*
 * A settings screen with one checkbox, backed by the local flag prideCharm, which is kept in
 * UserManager and on the server as the inverse of gradeDisplaySwitch. onCreate first shows the
 * cached value, then loadState fetches the server value and overwrites the flag, the cache and the
 * checkbox. Each accepted tap flips the flag, the cache and the checkbox, then sends the inverted
 * value.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import com.galleza.lovemoons.base.BaseActivity
import util.ClickGuard as ClickFilter
import com.gyf.immersionbar.ImmersionBar
import o.UserApi
import com.galleza.lovemoons.http.UserLevelSettingParam
import common.UserManager
import util.bind
import o.request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LevelSettingActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LevelSettingActivity::class.java))
        }
    }

    private var prideCharm: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_level_setting)

        // The spacer's height is set to the status bar height, so the content starts below the
        // status bar.
        findViewById<Space>(R.id.statusBarSpace).layoutParams =
                LinearLayout.LayoutParams(0, ImmersionBar.getStatusBarHeight(this))

        findViewById<UserSettingBar>(R.id.view_notify_titlebar).setLeftClick { finish() }

        // The cached value is shown at once and is replaced when the loadState reply arrives.
        prideCharm = UserManager.getInstance().getPrideCharm()
        findViewById<ImageView>(R.id.prideCharmCheckbox).apply {
            isSelected = prideCharm
            setOnClickListener {
                // Taps that ClickFilter reports as repeats are dropped, so they do not flip the
                // state again.
                if (!ClickFilter.isRepeatClick(it)) {
                    GlobalScope.launch(Dispatchers.Main) {
                        setState()
                    }.bind(it)
                }
            }
        }

        loadState()
    }

    private fun loadState() {
        request(UserApi::class.java, {
            it.getGradeDisplaySetting(UserManager.getInstance().uid)
        }, {
            // A null response or missing data counts as true, so prideCharm becomes false and the
            // checkbox is unselected.
            val enable = it?.data?.gradeDisplaySwitch ?: true
            // The checkbox holds the inverse of the returned flag
            prideCharm = !enable
            UserManager.getInstance().setPrideCharm(prideCharm)
            findViewById<ImageView>(R.id.prideCharmCheckbox).isSelected = prideCharm
        })
    }

    private fun setState() {
        // a tap turns the switch over (the server then holds its inverse, as loadState reads it)
        prideCharm = !prideCharm
        UserManager.getInstance().setPrideCharm(prideCharm)
        findViewById<ImageView>(R.id.prideCharmCheckbox).isSelected = prideCharm
        request(UserApi::class.java, {
            // For example, turning the checkbox on makes prideCharm true, so false is sent. No
            // result callback is passed, so a failed request leaves the local state flipped.
            it.setGradeDisplaySetting(UserLevelSettingParam(UserManager.getInstance().uid, !prideCharm))
        })
    }

}
