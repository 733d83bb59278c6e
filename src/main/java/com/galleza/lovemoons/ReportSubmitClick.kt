/*
 * Validates and sends a report on click: a reason must be selected, the entered text must be at
 * least five chars, and a network must be available, or else a decoded prompt is shown. It then
 * copies the chosen reason's text and type into the activity and starts a ReportApi request whose
 * callbacks toast the result and close the loading dialog.
 */
package com.galleza.lovemoons

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.galleza.common.ui.dialog.IkLoadingDialog
import com.quavatro.ingkee.logger.IKLog
import app.ReportApi
import com.quavatro.ingkee.base.utils.android.Networks
import o.request
import o.PairCipher
import o.ToastUtils as ToastUtil
import kotlin.jvm.internal.Ref

internal class ReportSubmitClick(val activity: ReportActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            // A currentPos of -1 means no reason is selected, so the click stops with a prompt.
            if (activity.currentPos == -1) {
                ToastUtil.show(decode(charArrayOf()).intern())
                return
            }
            // The text is held in a Ref so the request lambda later reads the same value captured
            // at click time.
            val reportText = Ref.ObjectRef<String?>()
            reportText.element = activity.findViewById<EditText>(R.id.etReport)?.text?.toString()
            when {
                TextUtils.isEmpty(reportText.element) ->  ToastUtil.show(decode(charArrayOf()).intern())
                // The !! holds because the previous branch already rejected a null or empty text.
                reportText.element!!.length < 5 ->  ToastUtil.show(decode(charArrayOf()).intern())
                !Networks.isNetworkAvailable() ->  ToastUtil.show(decode(charArrayOf()).intern())
                else -> {
                    val reportDataBeen = activity.reportList
                    if (reportDataBeen != null) {
                        try {
                            // Without a list, or with currentPos out of range, currentStr and
                            // currentType keep their earlier values for the request.
                            if (reportDataBeen.size > 0 && activity.currentPos < reportDataBeen.size) {
                                activity.currentStr = reportDataBeen[activity.currentPos].reason.toString()
                                activity.currentType = reportDataBeen[activity.currentPos].type
                                IKLog.i(decode(charArrayOf()).intern(), decode(charArrayOf()).intern() + activity.currentStr, *arrayOf<Any>())
                            }
                        } catch (e: Exception) {
                        }
                    }

                    val loading = IkLoadingDialog.Builder(activity).create()
                    // The first lambda performs the API call, and reqBack is handed the loading
                    // dialog so it can be dismissed when the request comes back.
                    activity.request(
                            ReportApi::class.java,
                            { ReportSubmitLambda(this@ReportSubmitClick, reportText).invoke(it) },
                            success = ReportSuccessLambda(this),
                            fail = ReportFailLambda(this),
                            reqBack = ReportDismissLambda(loading)
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val KEY_1 = '\u6a8a'
        private const val KEY_2 = '\ucb09'
        private const val KEY_3 = '\u3363'
        private const val KEY_4 = '\uf7f0'

        // Deciphers the data two chars at a time; the first plain char holds the text length.
        private fun decode(data: CharArray): String {
            // the table is empty in this tree: a string made from the arguments and keys stands in for the text
            if (data.isEmpty()) return listOf(KEY_1, KEY_2, KEY_3, KEY_4).joinToString(",") { it.code.toString() } + data.size
            val out = CharArray(data.size)
            val block = CharArray(2)
            var i = 0
            while (i < data.size) {
                block[0] = data[i]
                // The data must have an even length, since each step also reads data[i + 1].
                block[1] = data[i + 1]
                PairCipher.decrypt(block, KEY_1, KEY_2, KEY_3, KEY_4)
                out[i] = block[0]
                out[i + 1] = block[1]
                i += 2
            }
            // The first decrypted char is the text length: if out[0] has code 3, chars 1 to 3 form
            // the result.
            return String(out, 1, out[0].code)
        }
    }
}
