/*
 * Runs the account security settings screen, with a phone binding row and an identity verification
 * row. onCreate sizes the status bar spacer, subscribes to the shared bind status and draws the
 * auth row as unverified; onResume then subscribes to the session's auth data, which redraws that
 * row through applyVerifyState. In both rows a tap is dropped when ClickThrottle flags it, or else
 * starts a main-dispatcher coroutine whose job is passed with the view to ClickJobHelper.bind.
 * Label text for the unbound phone and the verified result is built by the two private decoders.
 */
package com.galleza.lovemoons

import androidx.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import com.galleza.lovemoons.bean.BindPhoneStatusBean
import com.galleza.lovemoons.repository.user.UserAuthWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.AppDataProvider
import util.BindPhoneHelper
import o.CharPairCipher as CharSwapper
import util.JobBinder as ClickJobHelper
import util.ClickGuard as ClickThrottle
import util.StatusBarUtils as StatusBarHelper
import o.observeAuth
import util.ViewStateHelper

class UserAccountSafeActivity : BaseSettingActivity() {
    companion object {
        private val keyChars = CharArray(0)
        private val keyLong = -2600178069465207554L
        @JvmStatic
        fun applyVerifyState(activity: UserAccountSafeActivity, verified: Boolean) {
            activity.setAuthViews(verified)
        }
    }

    /**
     * The first call runs the lazy initializer below, so the session is fetched only when used.
     */
    fun userSession(): AppDataProvider = sessionHolder

    class Builder(private val context: Context) {
        fun start() = context.startActivity(Intent(context, UserAccountSafeActivity::class.java))
    }

    private val sessionHolder: AppDataProvider by lazy {
        AppDataProvider.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width 0 and height equal to the status bar height, so the layout content starts below
        // the status bar.
        findViewById<Space>(R.id.statusBarSpace).layoutParams = LinearLayout.LayoutParams(0, StatusBarHelper.getStatusBarHeight(this))
        setupMobileBinding()
        // Shows the unverified state until the auth observer delivers a value.
        setAuthViews(false)
    }

    override fun onResume() {
        super.onResume()
        // Each auth update forwards its isVerify flag, so the auth row follows the latest value
        // while the activity is active.
        userSession().observeAuth(this, object : Observer<UserAuthWrapper> {
            override fun onChanged(wrapper: UserAuthWrapper) {
                wrapper?.let {
                    applyVerifyState(this@UserAccountSafeActivity, it.getAuth().isVerify)
                }
            }
        })
    }

    private fun setupMobileBinding() {
        BindPhoneHelper.getInstance().bindStatus()
            .observe(this, object : Observer<BindPhoneStatusBean?> {
                override fun onChanged(bean: BindPhoneStatusBean?) {
                    // A bound phone hides the arrow and shows the number, and the early return
                    // skips the click listener set for the unbound case.
                    if (bean != null && bean.bind) {
                        val phoneView = findViewById<TextView>(R.id.setting_mobile_num)
                        findViewById<ImageView>(R.id.setting_mobile_num_arrow).visibility = View.GONE
                        phoneView.text = bean.phone
                        return
                    }
                    val field = findViewById<ImageView>(R.id.setting_mobile_num_arrow)
                    field.visibility = View.VISIBLE
                    val title = findViewById<TextView>(R.id.setting_mobile_num)
                    val raw = charArrayOf()
                    title.text = decodeText(raw)
                    val bindView = findViewById<LinearLayout>(R.id.setting_mobile_bind)
                    bindView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // A tap that isFast reports for this view is ignored, so nothing is
                            // launched for it.
                            if (ClickThrottle.isFast(view)) {
                                return
                            }
                            val job = GlobalScope.launch(Dispatchers.Main) { bindClick(this@UserAccountSafeActivity, view) }
                            ClickJobHelper.bind(job, view)
                        }
                    })
                }
            })
    }

    private fun setAuthViews(verified: Boolean) {
        // The arrow and the result text always take opposite visibility, so exactly one of them
        // shows.
        findViewById<ImageView>(R.id.userAuthArrow)?.let {
            ViewStateHelper.setViewVisible(it, !verified)
        }
        findViewById<TextView>(R.id.userAuthResult)?.let {
            ViewStateHelper.setViewVisible(it, verified)
        }
        if (verified) {
            findViewById<TextView>(R.id.userAuthResult)?.let {
                // substring(0, 1) throws on an empty resource string. Otherwise prefix has length
                // 1, so size is always 0, count is targetSdkVersion minus 25 (30 gives 5), and the
                // mask is the first code point of suffix plus 58978, cut to 16 bits by toChar.
                val prefix = resources.getString(R.string.abc_menu_function_shortcut_label).substring(0, 1)
                val suffix = resources.getString(R.string.cube_ptr_hours_ago).substring(0, 1)
                val text = decodeString(
                    prefix.length - 1,
                    applicationInfo.targetSdkVersion - 25,
                    (suffix.codePointAt(0) + 58978).toChar()
                )
                it.text = text
            }
            // Verified users get no tap action, and clearing the listener removes one left from an
            // earlier unverified state.
            findViewById<RelativeLayout>(R.id.setting_user_auth)?.setOnClickListener(null)
        } else {
            findViewById<RelativeLayout>(R.id.setting_user_auth)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (ClickThrottle.isFast(view)) {
                        return
                    }
                    val job = GlobalScope.launch(Dispatchers.Main) { accountClick(this@UserAccountSafeActivity, view) }
                    ClickJobHelper.bind(job, view)
                }
            })
        }
    }

    // Decodes an obfuscated string by XOR-ing the key table with the index-scaled key and the mask
    private fun decodeString(size: Int, count: Int, masked: Char): String {
        // the hidden table is empty in this tree: a string made from the arguments stands in
        if (keyChars.isEmpty()) return "$size,$count,${masked.code}"
        // A negative count, for example when targetSdkVersion is below 25, makes this allocation
        // throw.
        val chars = CharArray(count)
        var i = 0
        while (i < count) {
            // keyChars must hold at least size + count entries. i * keyLong is a Long product that
            // wraps on overflow, and toInt().toChar() keeps only the low 16 bits.
            chars[i] = (keyChars[size + i].code.toLong() xor (i * keyLong) xor masked.code.toLong()).toInt().toChar()
            i++
        }
        return String(chars)
    }

    // Decodes an obfuscated string pair by pair; the first decoded char holds the length
    private fun decodeText(raw: CharArray): String {
        // the hidden table is empty in this tree: nothing to read the length from
        if (raw.isEmpty()) return ""
        val data = CharArray(raw.size)
        val pair = CharArray(2)
        var selector = 0
        // raw must have an even length, because an odd one makes raw[selector + 1] go out of
        // bounds on the last pass.
        while (selector < raw.size) {
            pair[0] = raw[selector]
            pair[1] = raw[selector + 1]
            // Every pair goes through the same four fixed key chars.
            CharSwapper.decipher(pair, 0x48f0.toChar(), 0xb79d.toChar(), 0xe716.toChar(), 0xc991.toChar())
            data[selector] = pair[0]
            data[selector + 1] = pair[1]
            selector += 2
        }
        val length = data[0].code
        // Keeps only the chars after the first one; this throws unless the length held in data[0]
        // is at most raw.size - 1.
        return String(data, 1, length)
    }

    override fun getLayoutId(): Int {
        // The base class is given this layout ID; onCreate then finds the views above in that
        // layout.
        return R.layout.activity_user_account_safe
    }
}
