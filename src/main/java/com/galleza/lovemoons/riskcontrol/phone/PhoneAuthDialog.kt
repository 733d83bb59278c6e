/*
 * Shows a dialog that asks for a code sent to a given phone and closes its screen once the code is
 * verified. The two-argument constructor stores the host activity and puts the phone in the
 * arguments bundle, and start shows the dialog on that activity. A tap on the countdown view runs
 * a main-thread coroutine that disables the view and calls requestPhoneCode. Two nested callbacks
 * take an API response: one dismisses a loading dialog, the other shows a message and closes the
 * dialog and its activity.
 */
package com.galleza.lovemoons.riskcontrol.phone

import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.riskcontrol.http.CertApiPhoneBindBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.ApiResponse
import util.ClickGuard
import util.JobBinder as JobViewBinder
import o.ToastUtils as MessageHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Phone re-verification asked for by the risk-control screen: a code is sent to the phone the link names, and the
 * dialog closes its screen once verified. No request for the code (nor for the check) is declared in the tree.
 */
class PhoneAuthDialog() : DialogFragment() {
    /**
     * Set only by the two-argument constructor, so an instance the system recreates holds null
     * here.
     */
    private var hostActivity: FragmentActivity? = null
    /**
     * Read from the arguments on every access; requireArguments throws if no bundle was set, and a
     * missing key gives "".
     */
    private val phone: String get() = requireArguments().getString("phone", "")

    /** Shown over [hostActivity] for [phone]; the system recreates it through the no-argument constructor. */
    constructor(hostActivity: FragmentActivity, phone: String) : this() {
        this.hostActivity = hostActivity
        arguments = Bundle().apply { putString("phone", phone) }
    }

    /**
     * Assigned in onCreateView; the click listener reads it, so it must not run before the view
     * exists.
     */
    lateinit var contentView: View

    /**
     * Works only on an instance made with the two-argument constructor, because the !! throws when
     * hostActivity is null.
     */
    fun start() {
        show(hostActivity!!.supportFragmentManager, PhoneAuthDialog::class.java.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contentView = inflater.inflate(R.layout.dialog_phone_auth, container, false)
        contentView.findViewById<View>(R.id.check_phone_count_down).setOnClickListener(CountDownClickListener(this))
        return contentView
    }

    /** Asks for a code sent to [phone]: the tree declares no API for it, so nothing is sent. */
    fun requestPhoneCode() {
    }

    class CountDownClickListener(private val dialog: PhoneAuthDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Taps that ClickGuard reports as too fast are dropped, so no second job is started.
            if (ClickGuard.isFastClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                // Disables the countdown view before the code is requested.
                dialog.contentView.findViewById<PhoneAuthCountDownTextView>(R.id.check_phone_count_down).setEnable(false)

                dialog.requestPhoneCode()
            }
            // Hands the job and the tapped view to JobViewBinder.bind.
            JobViewBinder.bind(job, view!!)
        }
    }

    class DismissLoadingCallback(private val loading: IkLoadingDialog) : Function1<ApiResponse<CertApiPhoneBindBean>, Unit> {

        override fun invoke(p1: ApiResponse<CertApiPhoneBindBean>) {
            // Runs for every response, whether it succeeded or failed.
            loading.dismiss()
        }
    }

    /**
     * Shows a message, dismisses the dialog and finishes its activity.
     */
    class DismissAfterVerify(private val dialog: PhoneAuthDialog) : Function1<ApiResponse<*>, Unit> {

        /**
         * The response is not read: any result leads to the message, the dismissal and the finish.
         */
        override fun invoke(response: ApiResponse<*>) {
            val xorKey = ViewConfiguration.getDoubleTapTimeout().shr(16).toByte()
            val offset = -704462094 - Gravity.getAbsoluteGravity(0, 0)
            val shift = ((ViewConfiguration.getScrollDefaultDelay() shr 16) - 103).toShort()
            val now = SystemClock.elapsedRealtime()
            val firstChar = now.compareTo(0L) + 1021939708
            val length = -4738 - TextUtils.getTrimmedLength("")

            MessageHelper.show(decode(xorKey, offset, shift, firstChar, length).intern())


            // This dismissal still works after the activity has saved its state.
            dialog.dismissAllowingStateLoss()

            // A detached dialog has no activity, and then nothing is finished.
            dialog.activity?.let {
                it.finish()
            }
        }

        /**
         * Decodes an obfuscated string from the lookup tables.
         */
        private fun decode(xorKey: Byte, offset: Int, shift: Short, firstChar: Int, length: Int): String {
            val sb = StringBuilder()
            val KEY_A = 704462096
            val KEY_B = 4737
            val KEY_C = -1021900145
            // For example, a length argument of -4735 gives a count of 2, and -4738 gives -1,
            // which reads the length from the table.
            var count = length + KEY_B
            // -1 means the length is stored in the table itself
            val lengthInTable = count == -1
            if (lengthInTable) {
                val bytes = bytesTable
                count = if (bytes != null) {
                    (bytes[KEY_A + offset] + KEY_B).toByte().toInt()
                } else {
                    (shortTable[KEY_A + offset] + KEY_B).toShort().toInt()
                }
            }
            // A count of zero or less returns an empty string.
            if (count > 0) {
                // Starts at the last entry and reads backward. When the length is in the table,
                // the start moves one slot further in.
                var index = offset + count - 2 + KEY_A + (if (lengthInTable) 1 else 0)
                var char = (firstChar + KEY_C).toChar()
                sb.append(char)
                for (i in 1 until count) {
                    val bytes = bytesTable
                    // Each step is a table entry plus shift, narrowed, then XORed with the key and
                    // added to the previous character. So a count of 3 reads two entries after the
                    // first character.
                    val step = if (bytes != null) {
                        (bytes[index] + shift).toByte().toInt() xor xorKey.toInt()
                    } else {
                        (shortTable[index] + shift).toShort().toInt() xor xorKey.toInt()
                    }
                    index--
                    char = (char.code + step).toChar()
                    sb.append(char)
                }
            }
            return sb.toString()
        }

        companion object {
            /**
             * While this is null, decode reads shortTable.
             */
            private var bytesTable: ByteArray? = null
            private val shortTable: ShortArray = shortArrayOf()
        }
    }
}
