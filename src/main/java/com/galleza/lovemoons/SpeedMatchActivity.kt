/*
 * Hosts a single SpeedMatchFragment in the layout's fragment container, reusing the restored
 * instance after recreation and remembering it in a field.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galleza.lovemoons.base.BaseActivity

class SpeedMatchActivity : BaseActivity() {

    private var speedMatchFragment: SpeedMatchFragment? = null

    /**
     * Launches with a bare intent that carries no extras or flags.
     */
    class Builder(private val context: Context) {
        fun launch() {
            val intent = Intent(context, SpeedMatchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_match_layout)

        // 初始添加SpeedMatchFragment对象; a recreated screen keeps the one its fragment manager restored
        val newSpeedMatchFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SpeedMatchFragment
            ?: SpeedMatchFragment.newInstance().also {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, it).commit()
            }
        // Holds whichever instance is attached, whether newly added or restored.
        speedMatchFragment = newSpeedMatchFragment
    }

    /**
     * Both window animation hooks have empty bodies and do not call super, so BaseActivity's
     * versions never run for this screen.
     */
    override fun initWindowEnterAnim() {
    }

    override fun initWindowExitAnim() {
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Answers true to BaseActivity's status-bar transparency hook.
     */
    override fun isStatusBarColorTransparent(): Boolean {
        return true
    }
}
