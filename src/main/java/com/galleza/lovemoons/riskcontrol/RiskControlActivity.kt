package com.galleza.lovemoons.riskcontrol

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity

/**
 * The risk-control screen, opened by the risk-control link (common/RiskControlUriHandler). It shows the notice the
 * link carries. A link that names a way to verify gets the notice with two buttons: verify (ActionClickListener:
 * phone re-verification or real-name) and close (FinishOnClickListener). A notice with nothing to verify with is
 * the blocked notice ([BlockedDialog]), whose button closes the screen.
 */
class RiskControlActivity : BaseActivity() {

    private var verifyDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = intent.getStringExtra(EXTRA_ACTION).orEmpty()
        val message = intent.getStringExtra(EXTRA_MESSAGE).orEmpty()
        val extraA = intent.getStringExtra(EXTRA_A).orEmpty()
        val extraB = intent.getStringExtra(EXTRA_B).orEmpty()
        if (extraA.isBlank()) {
            if (savedInstanceState != null) return
            BlockedDialog().apply { arguments = Bundle().apply { putString(EXTRA_MESSAGE, message) } }
                .show(supportFragmentManager, BlockedDialog::class.java.name)
            return
        }
        verifyDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.risk_control_verify, ActionClickListener(this, action, this, extraA, extraB))
            .setNegativeButton(R.string.risk_control_close, FinishOnClickListener(this))
            .show()
    }

    override fun onDestroy() {
        verifyDialog?.dismiss()
        verifyDialog = null
        super.onDestroy()
    }

    /** The blocked notice: its message and one button that closes it and the screen. */
    class BlockedDialog : DialogFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            isCancelable = false
            val view = inflater.inflate(R.layout.dialog_risk_blocked, container, false)
            view.findViewById<TextView>(R.id.risk_blocked_message).text = arguments?.getString(EXTRA_MESSAGE).orEmpty()
            view.findViewById<View>(R.id.risk_blocked_close).setOnClickListener(BlockedDialogClickListener(this))
            return view
        }
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_A = "extra_a"
        const val EXTRA_B = "extra_b"

        /** Opens the screen with the link's action, its notice and the two values the action needs; true once started. */
        fun launch(activity: FragmentActivity, action: String, message: String, extraA: String, extraB: String): Boolean {
            activity.startActivity(Intent(activity, RiskControlActivity::class.java)
                .putExtra(EXTRA_ACTION, action)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_A, extraA)
                .putExtra(EXTRA_B, extraB))
            return true
        }
    }
}
