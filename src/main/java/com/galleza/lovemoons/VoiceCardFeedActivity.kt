/*
 * Opens a screen that places VoiceCardFeedFragment in a generic fragment container, offset below
 * the status bar. Builder starts it from a Context, and onCreate sets the layout, padding, back
 * button and fragment in that order. The back button's listener ignores repeated clicks and
 * finishes the activity from a main-thread coroutine tied to the clicked view.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.galleza.lovemoons.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard
import util.StatusBarUtils
import util.JobBinder as ViewJobBinder

class VoiceCardFeedActivity : BaseActivity() {

    class Builder(private val context: Context) {

        fun launch() {
            val firstIntent = Intent(context, VoiceCardFeedActivity::class.java)
            context.startActivity(firstIntent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_base)
        val content = findViewById<View>(android.R.id.content)
        // Top padding becomes the status bar height so content sits below it, while the other
        // sides keep their current padding.
        content.setPadding(
            content.paddingLeft,
            StatusBarUtils.getStatusBarHeight(this),
            content.paddingRight,
            content.paddingBottom
        )
        findViewById<ImageView>(R.id.back).setOnClickListener(FinishClickListener(this))
        // Each run of onCreate replaces whatever the R.id.fragment container holds with a new
        // fragment.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment,
            VoiceCardFeedFragment()
        ).commit()
    }

    class FinishClickListener(private val activity: VoiceCardFeedActivity) :
        View.OnClickListener {

        override fun onClick(view: View) {
            if (ClickGuard.isRepeatedClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) { activity.finish() }
            // Ties the coroutine's lifetime to the clicked view
            ViewJobBinder.bind(job, view)
        }
    }
}
