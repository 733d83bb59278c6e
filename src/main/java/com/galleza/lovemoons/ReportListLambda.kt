/*
 * Handles the reason-list response: for code 0 it rebuilds each reason with the given text colour
 * and gives the list to the activity. Otherwise, or if that throws, it shows a decoded toast.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.http.ReasonDataBean
import o.ApiResponse
import o.StringDecoder as SeedDecoder
import o.ToastUtils as ToastUtil

internal class ReportListLambda(private val activity: ReportActivity, private val textColor: Int) : (ApiResponse<List<ReasonDataBean>>) -> Unit {

    override fun invoke(it: ApiResponse<List<ReasonDataBean>>) {
        if (it.code == 0) {
            try {
                // Null data returns here, leaving the activity's list and flag unchanged and
                // showing no toast.
                val raw = it.data ?: return
                val safeList = ArrayList<ReasonDataBean>()
                for (bean in raw) {
                    safeList.add(ReasonDataBean(bean.reason, bean.type, textColor))
                }

                // The activity's fields are set before initReportListView builds the view from the
                // same list.
                activity.isDefault = false
                activity.reportList = safeList
                activity.initReportListView(safeList)
            } catch (e: Exception) {
                ToastUtil.show(decode(charArrayOf()).intern())
            }
        } else {
            ToastUtil.show(decode(charArrayOf()).intern())
        }
    }

    companion object {
        private const val SEED = 4940110140497903857L

        // The first four chars are the mask for the rest of the text.
        private fun decode(data: CharArray): String {
            val chars = SeedDecoder.decode(SEED, data)
            for (i in 4 until chars.size) {
                // The (i - 4) * SEED product is a Long, so it wraps on overflow before toInt and
                // toChar keep only its low bits.
                chars[i] = ((chars[i].code xor chars[i % 4].code).toLong() xor ((i - 4) * SEED)).toInt().toChar()
            }
            return String(chars, 4, chars.size - 4)
        }
    }
}
