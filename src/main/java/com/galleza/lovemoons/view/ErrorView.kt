/*
 * Inflates an error layout into a ConstraintLayout and lets callers set its title, message and
 * retry text. Retry clicks pass through RetryClickListener, which may drop a click or run the
 * caller's callback on the main dispatcher.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galleza.lovemoons.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard.isFastClick as lastTime
import util.bindToView as setAlpha

class ErrorView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // This must run first, because the findViewById lookups below expect the view_error
        // children to be attached here.
        View.inflate(context, R.layout.view_error, this)
    }

    fun setErrorTitle(title: String) {
        findViewById<TextView>(R.id.errorTips).text = title
    }

    fun setErrorMessage(message: String) {
        findViewById<TextView>(R.id.errorMiddleTips).text = message
    }

    fun setRetryButton(message: String, clickLis: ((View) -> Unit)? = null) {
        findViewById<TextView>(R.id.errorRetry).text = message
        // Each call replaces the previous listener, and a null clickLis still installs a listener
        // that does nothing.
        findViewById<TextView>(R.id.errorRetry).setOnClickListener(RetryClickListener(clickLis))
    }

    class RetryClickListener(private val clickListener: ((View) -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {
            // A true result from lastTime drops this click without launching anything.
            if (lastTime(v)) {
                return
            }
            // The callback runs in a GlobalScope coroutine, and the resulting Job goes to setAlpha
            // with the clicked view.
            GlobalScope.launch(Dispatchers.Main) {
                clickListener?.invoke(v)
            }.setAlpha(v)
        }
    }

}
