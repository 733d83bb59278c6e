/*
 * Passes each result to the lambda, turning a null Bundle into Bundle.EMPTY; Handler() delivers on
 * the constructing thread's Looper.
 */
package com.quavatro.ingkee.common.widget.webkit

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class SoulmatchResultReceiver(
    private val result: (Int, Bundle) -> Unit
) : ResultReceiver(Handler()) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        result(resultCode, resultData ?: Bundle.EMPTY)
    }
}
