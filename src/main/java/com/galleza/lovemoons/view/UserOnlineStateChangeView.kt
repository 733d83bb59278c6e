/*
 * Shows the user's online state as an icon and a label in a RelativeLayout that is its own
 * LifecycleOwner. Construction inflates the layout, subscribes updateStateView to the userState of
 * the view model shared with the host activity, then runs initViews to set visibility, attach
 * OnlineStateClickListener and request the state. Taps reach ShowDialogCoroutine, which reads
 * viewModel and sets onlineStateDialog.
 */
package com.galleza.lovemoons.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.galleza.lovemoons.R
import com.galleza.lovemoons.custom.UserOnlineStateChangeDialog
import com.galleza.lovemoons.viewmodel.ChangeUserOnlineStateViewModel
import com.quavatro.ingkee.logger.IKLog

import androidx.lifecycle.ViewModelProvider
import app.LoginManager as UserLoginManager
import o.NestedScrollView

class UserOnlineStateChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    internal var viewModel: ChangeUserOnlineStateViewModel? = null

    init {
        inflate(context, R.layout.view_online_state_change_layout, this)
        // The cast fails unless the context is a FragmentActivity. The observer is registered
        // before initViews, so the state that initViews requests reaches updateStateView.
        viewModel = (ViewModelProvider(context as FragmentActivity)
            .get(ChangeUserOnlineStateViewModel::class.java)).apply {
            userState.observe(context) { state ->
                updateStateView(state)
            }
        }
        initViews()
    }

    /**
     * Holds the dialog last built by ShowDialogCoroutine, and each tap that finds a state replaces
     * it.
     */
    internal var onlineStateDialog: UserOnlineStateChangeDialog? = null

    fun initViews() {
        updateVisibility()
        setListener()
        initData()
        getUserState()
    }

    fun getUserState() {
        // Skipped whenever isStateShown is false, so a hidden view sends no request.
        if (isStateShown()) {
            val message = decryptString(charArrayOf()).intern() + viewModel
            IKLog.i(decryptString(charArrayOf()).intern(), message, *arrayOf())
            viewModel?.getUserStateByNet()
        }
    }

    // 0: online, 1: do not disturb
    fun updateStateView(userState: Int) {
        // Any other value, such as 2, leaves the icon and the label as they were.
        when (userState) {
            0 -> {
                findViewById<ImageView>(R.id.ivStateIcon)?.setBackgroundResource(R.mipmap.icon_is_online)
                findViewById<TextView>(R.id.tvStateTxt)?.text = decryptString(charArrayOf()).intern()
            }
            1 -> {
                findViewById<ImageView>(R.id.ivStateIcon)?.setBackgroundResource(R.mipmap.icon_is_wurao)
                findViewById<TextView>(R.id.tvStateTxt)?.text = decryptString(charArrayOf()).intern()
            }

        }
    }

    fun initData() {
    }

    fun setListener() {
        findViewById<RelativeLayout>(R.id.reOnlineStateChangeViewRoot)?.setOnClickListener(
            OnlineStateClickListener(this)
        )
    }

    // Shown unless the logged-in user's gender is 0.
    fun isStateShown(): Boolean {
        // If getLoginType returns null, the safe call yields null, and null != 0 is true, so the
        // state is shown.
        return UserLoginManager.getInstance().getLoginType()?.loginGender != 0
    }

    fun updateVisibility() {
        visibility = if (isStateShown()) View.VISIBLE else View.GONE
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    companion object {
        private const val CIPHER_KEY_0 = '\ucd79'
        private const val CIPHER_KEY_1 = '\u865f'
        private const val CIPHER_KEY_2 = '\udbc3'
        private const val CIPHER_KEY_3 = '\u3f19'

        // Decodes the text two chars at a time; the first decoded char holds the length.
        private fun decryptString(encoded: CharArray): String {
            if (encoded.isEmpty()) return "" // the table is empty: nothing to decode
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            // The input length must be even: a 3-char array would read index 3 on the second pass
            // and throw. After getNum, each pass copies the pair back out.
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                NestedScrollView.getNum(pair, CIPHER_KEY_0, CIPHER_KEY_1, CIPHER_KEY_2, CIPHER_KEY_3)
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // The first decoded char's code gives the length: with code 4, the result is
            // decoded[1] through decoded[4].
            return String(decoded, 1, decoded[0].code)
        }
    }

}
