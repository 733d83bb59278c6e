/*
 * Keeps the parameters of a deep link delivered by the LinkedME SDK and acts on them later.
 * saveLMLinkData pulls LinkProperties out of a launch intent and stores them. logLinkData posts a
 * value to resultLiveData, routes to a target URI through UriRouter, clears the stored link and
 * reports it through LinkReporter. Parameter keys and log texts come from decryptChars and
 * decryptBlocks at run time.
 */
package o

import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.quavatro.ingkee.logger.IKLog
import common.ValueLiveData
import util.ActivityTracker
import com.microquation.linkedme.android.util.LinkProperties
import kotlin.math.sign
import rx.functions.Action1

class DeepLinkData {

    object LinkState {
        private val charKey = -8875656728128850748L
        private val blockKey = intArrayOf()
        private val errorKeyTable = intArrayOf()
        /**
         * Holds the link between saveLMLinkData and logLinkData; setLinkProperties(null) clears it
         * once it has been handled.
         */
        private var currentLinkProperties: LinkProperties? = null
        private val resultLiveData = ValueLiveData<String>()

        /**
         * Posts one parameter from controlParams to resultLiveData when it is present, and stores
         * the properties even when they are null or have no parameters.
         */
        fun setLinkProperties(linkProperties: LinkProperties?) {
            IKLog.i(decryptChars(charArrayOf()).intern() + linkProperties?.controlParams)
            if (linkProperties != null) {
                val paramJson = linkProperties.controlParams
                if (paramJson != null) {
                    val whaleData = paramJson[decryptBlocks(intArrayOf(),
                        7 - ExpandableListView.getPackedPositionForChild(0, 0).sign).intern()]
                    if (whaleData != null) {
                        resultLiveData.postValue(whaleData)
                    }
                }
            }
            currentLinkProperties = linkProperties
        }

        /**
         * Does nothing when no link is stored. An empty parameter map is logged with the channel,
         * and the method returns while keeping the link.
         */
        @Synchronized
        fun logLinkData() {
            IKLog.i(decryptChars(charArrayOf()).intern() + currentLinkProperties?.controlParams)
            currentLinkProperties?.let {
                val params = it.controlParams

                if (params.isNullOrEmpty()) {
                    IKLog.w(decryptBlocks(intArrayOf(), 68 - TextUtils.lastIndexOf("", '0')).intern(), it.channel)
                    return
                }

                val channel = it.channel
                val lmLink = it.lmLink

                val h5Url = it.h5Url
                val lmUser = it.isLMNewUser
                IKLog.i(decryptBlocks(intArrayOf(), ViewConfiguration.getZoomControlsTimeout().sign + 98).intern(),
                    channel, params, lmLink, lmUser, h5Url)

                // Missing parameters become empty strings, so siteId is posted even when it is
                // empty.
                val siteId = params[decryptBlocks(intArrayOf(),
                    SystemClock.elapsedRealtimeNanos().sign + 7).intern()] ?: ""
                val sig = params[decryptChars(charArrayOf()).intern()] ?: ""
                val liveId = params[decryptBlocks(intArrayOf(), View.MeasureSpec.getMode(0) + 7).intern()] ?: ""
                resultLiveData.postValue(siteId)

                // A target parameter is opened unless its route key equals a decoded text. It goes
                // through the foreground activity when ActivityTracker has one, and otherwise from
                // the application context.
                params[decryptBlocks(intArrayOf(), 7 - (ViewConfiguration.getFadingEdgeLength() shr 16)).intern()]?.let { target ->
                    if (UriRouter.routeKey(target) != decryptChars(charArrayOf()).intern()) {
                        val activity = ActivityTracker.current()
                        if (activity != null) {
                            UriRouter.launch(activity, target, true)
                        } else {
                            UriRouter.startRouter(AppContext.getApplication(), target, true)
                        }
                    }
                }

                // Clears the stored link before reporting, so a second call finds nothing to do.
                setLinkProperties(null)

                // Success is ignored, and a failure is logged with its stack trace.
                LinkReporter.report(siteId, lmLink, h5Url, channel, liveId, lmUser, sig)
                    .subscribe(Action1<Any?> { }, Action1<Throwable> { error -> logError(error) })
            }
        }

        private fun logError(it: Throwable?) {
            IKLog.e(decryptBlocks(intArrayOf(), 40 - View.MeasureSpec.makeMeasureSpec(0, 0), errorKeyTable).intern(),
                Log.getStackTraceString(it))
        }

        fun saveLMLinkData(intent: Intent): String? {
            // Without the expected extra, the intent is logged and null is returned.
            if (!intent.hasExtra(decryptBlocks(intArrayOf(), 16 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern())) {
                IKLog.e(decryptChars(charArrayOf()).intern())
                return null
            }
            // The extras' class loader must be able to find the parcelable's class before
            // getParcelableExtra can unmarshal it.
            intent.setExtrasClassLoader(LinkProperties::class.java.classLoader)
            intent.getParcelableExtra<LinkProperties>(decryptBlocks(intArrayOf(),
                (ViewConfiguration.getTapTimeout() shr 16) + 16).intern())?.let {
                val paramJson = it.controlParams
                // Only a link with parameters is stored; a link without them is logged with its
                // channel and null is returned.
                if (!paramJson.isNullOrEmpty()) {
                    setLinkProperties(it)
                    return paramJson[decryptBlocks(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 7).intern()]
                }
                IKLog.w(decryptBlocks(intArrayOf(), ViewConfiguration.getZoomControlsTimeout().sign + 68).intern(), it.channel)
            }
            return null
        }

        // Decodes a string whose characters are XOR-masked with a per-string seed and a fixed key.
        private fun decryptChars(data: CharArray): String {
            // The first char is the seed, so the result is one char shorter than data. The char at
            // index i is XORed with i times the seed before the key, e.g. index 3 with seed code 2
            // uses 6.
            val seed = data[0]
            val out = CharArray(data.size - 1)
            for (i in 1 until data.size) {
                out[i - 1] = ((data[i].code xor (i * seed.code)).toLong() xor charKey).toInt().toChar()
            }
            return String(out)
        }

        // Decodes a string stored as enciphered pairs of ints, four characters per block.
        private fun decryptBlocks(data: IntArray, length: Int, key: IntArray = blockKey): String {
            val block = CharArray(4)
            val out = CharArray(data.size shl 1)
            val table = key.clone()
            var i = 0
            // Each pass turns two ints into four chars, so out holds twice data.size chars, and
            // only the first length are kept.
            while (i < data.size) {
                block[0] = (data[i] shr 16).toChar()
                block[1] = data[i].toChar()
                block[2] = (data[i + 1] shr 16).toChar()
                block[3] = data[i + 1].toChar()
                StringCipher.decrypt(block, table, false)
                val j = i shl 1
                out[j] = block[0]
                out[j + 1] = block[1]
                out[j + 2] = block[2]
                out[j + 3] = block[3]
                i += 2
            }
            return String(out, 0, length)
        }
    }
}
