/*
 * Callback interface through which a single Long timestamp is delivered.
 */
package o

/**
 * desc   : 时间戳回调接口
 */

internal interface TimestampCallback {
    fun onTimestamp(timestamp: Long)
}
