/*
 * Receives timeline lists as a lifecycle observer and turns them into entries in a UserInfoView's
 * item list. onChanged hands each emission to updateTimelines. That method either appends a page
 * (load-more mode) or replaces the saved list and rebuilds the entries (refresh mode), holding a
 * lock on the view while it does so. Each entry's key and id end with the view's running item
 * index, which goes up by one per item and restarts at zero on refresh. Afterwards the view's
 * count listener gets the saved list size, or zero plus a placeholder entry when nothing is saved.
 */
package com.galleza.lovemoons.view

import android.graphics.PixelFormat
import android.mtp.MtpConstants
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.webkit.URLUtil

import com.galleza.lovemoons.repository.entity.UserTimelineEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.Observer as ValueObserver
import o.ScopeProvider as ViewScopes

/**
 * Holds only the target view; the lists, index and flags it changes all live on that view.
 */
class TimelineObserver(private val view: UserInfoView) : ValueObserver<List<UserTimelineEntity>?> {


    // obfuscated string support

companion object {
    /**
     * Every update to stateA and stateB is taken modulo 128, so both stay in 0..127.
     */
    private var stateA = 1
    private var stateB = 0
    /**
     * decode copies its slices from this array, so each spec's start and length must fall inside
     * it.
     */
    private var encodedChars = charArrayOf()
}
override fun onChanged(timelines: List<UserTimelineEntity>?) {
        stateA = (stateB + 77) % 128
        updateTimelines(timelines)
        stateB = (stateA + 65) % 128
    }

    fun updateTimelines(list: List<UserTimelineEntity>?) {
        if (list == null) {
            return
        }
        // An empty page stops the refresh animation right away, and outside load-more mode the
        // adapter is notified; the method still goes on to the update below.
        if (list.isEmpty()) {
            UserInfoView.getRefreshLayout(view)!!.finishRefresh(0)
            if (!UserInfoView.isLoadMore(view)) {
                UserInfoView.notifyItemsChanged(view)
            }
        }

        // Nothing is written unless the view reports that it can be updated.
        if (UserInfoView.isUpdatable(view)) {
            if (!UserInfoView.isLoadMore(view)) {
                UserInfoView.setPending(view, false)
            }
            // Locking on the view keeps changes to saveTimeLineList, the item list and the item
            // index together when emissions overlap.
            synchronized(view) {
                if (view.saveTimeLineList != null) {
                    if (UserInfoView.isLoadMore(view)) {
                        // Each entity is appended to the saved list and becomes one Entry whose
                        // key and id end with the current index; with index 5 and three entities
                        // the suffixes are 5, 6 and 7, and the index ends at 8.
                        list.forEach {
                            view.saveTimeLineList!!.add(it)
                            val items = UserInfoView.getItems(view)
                            val key = decode(intArrayOf(), TextUtils.isEmpty(""), null).intern() +
                                    UserInfoView.getItemIndex(view)
                            val id = decode(intArrayOf(), !URLUtil.isValidUrl(null), null).intern() +
                                    UserInfoView.getItemIndex(view)
                            val type = UserInfoView.Type.Timeline
                            val data = UserInfoView.Payload.Data(id, type, it)
                            val group = decode(intArrayOf(), !URLUtil.isJavaScriptUrl("javascript:"),
                                byteArrayOf()).intern()
                            items.add(UserInfoView.Entry(group, key, data))
                            UserInfoView.setItemIndex(view, UserInfoView.getItemIndex(view) + 1)
                        }

                        if (UserInfoView.isLoadMore(view)) {
                            UserInfoView.submitItems(view, UserInfoView.getItems(view))
                        }

                        // These steps run on the main dispatcher in the view's scope, so they take
                        // effect only after the lock is released, and may come after this method
                        // returns.
                        ViewScopes.scopeOf(view).launch(Dispatchers.Main) {
                            UserInfoView.getRefreshLayout(view)!!.finishLoadMore()
                            UserInfoView.setLoadFinished(view, true)
                        }
                    } else if (list.size == 0) {
                        UserInfoView.getRefreshLayout(view)!!.finishRefresh(0)
                    } else {
                        // A refresh with data restarts the index at 0 and replaces the saved list
                        // with this page before building entries from it.
                        UserInfoView.getRefreshLayout(view)!!.finishRefresh(0)
                        UserInfoView.setItemIndex(view, 0)

                        //清除老的数据
                        view.saveTimeLineList!!.clear()
                        view.saveTimeLineList!!.addAll(list)
                        for (entity in view.saveTimeLineList!!) {
                            val items = UserInfoView.getItems(view)
                            val key = decode(intArrayOf(), URLUtil.isFileUrl("file://"), null).intern() +
                                    UserInfoView.getItemIndex(view)
                            val id = decode(intArrayOf(), !PixelFormat.formatHasAlpha(0), null).intern() +
                                    UserInfoView.getItemIndex(view)
                            val type = UserInfoView.Type.Timeline
                            val data = UserInfoView.Payload.Data(id, type, entity)
                            val group = decode(intArrayOf(), MtpConstants.isAbstractObject(0),
                                byteArrayOf()).intern()
                            items.add(UserInfoView.Entry(group, key, data))

                            // The adapter is notified after each entry is added, not once for the
                            // whole page.
                            if (!UserInfoView.isLoadMore(view)) {
                                UserInfoView.notifyItemsChanged(view)
                            }

                            // The index is logged after it is incremented, so a two-item page logs
                            // 1 and then 2.
                            UserInfoView.setItemIndex(view, UserInfoView.getItemIndex(view) + 1)
                            val message = decode(intArrayOf(), URLUtil.isHttpsUrl("https://"),
                                byteArrayOf()).intern()
                            val index = UserInfoView.getItemIndex(view)
                            Log.i(decode(intArrayOf(), KeyEvent.metaStateHasNoModifiers(0), null).intern(),
                                message + index)
                        }
                    }
                }
            }
            // The count is read from the saved list after the lock is released, so it covers both
            // appended and replaced data.
            if (view.saveTimeLineList != null && view.saveTimeLineList!!.size > 0) {
                UserInfoView.countListener.onCountChanged(view.saveTimeLineList!!.size)
            } else {
                // With no saved data the listener gets zero and a no-data flag, and one empty
                // UserTimelineEntity is added as a placeholder; its id and key carry no index
                // suffix.
                UserInfoView.countListener.onCountChanged(0)
                UserInfoView.countListener.setHasData(false)
                // Placeholder entry shown when there is no timeline data
                val items = UserInfoView.getItems(view)
                val type = UserInfoView.Type.Timeline
                val entity = UserTimelineEntity()
                val id = decode(intArrayOf(), !PixelFormat.formatHasAlpha(0), null).intern()
                val data = UserInfoView.Payload.Data(id, type, entity)
                val group = decode(intArrayOf(), !URLUtil.isDataUrl("data:"), byteArrayOf()).intern()
                val key = decode(intArrayOf(), !PhoneNumberUtils.isGlobalPhoneNumber(""), null).intern()
                items.add(UserInfoView.Entry(group, key, data))
                if (!UserInfoView.isLoadMore(view)) {
                    UserInfoView.notifyItemsChanged(view)
                }
            }
        }
    }

    // Rebuilds a string from a slice of encodedChars: bit decoding, rotation, reversal and shift
    private fun decode(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
        // spec gives start, length, key and offset, in that order.
        val start = spec[0]
        val length = spec[1]
        val key = spec[2]
        val offset = spec[3]
        var result = CharArray(length)
        System.arraycopy(encodedChars, start, result, 0, length)
        // With bits present, each char code is doubled, plus one where its bit is 1, minus the
        // previously decoded code; a source code of 65 with bit 1 and a previous code of 0 gives
        // 131.
        if (bits != null) {
            val decoded = CharArray(length)
            var prev: Int = 0
            for (i in 0 until length) {
                if (bits[i].toInt() != 1) {
                    decoded[i] = ((result[i].code shl 1) - prev).toChar()
                    stateB = (stateA + 111) % 128
                } else {
                    decoded[i] = ((result[i].code shl 1) + 1 - prev).toChar()
                }
                prev = decoded[i].code
            }
            result = decoded
        }
        // A positive offset rotates left, moving the first offset chars to the end; with length 5
        // and offset 2, abcde becomes cdeab.
        if (offset > 0) {
            stateB = (stateA + 63) % 128
            val copy = result.copyOf()
            System.arraycopy(copy, 0, result, length - offset, offset)
            System.arraycopy(copy, offset, result, 0, length - offset)
        }
        // Reversal writes result[length - 1 - i] into slot i.
        if (reverse) {
            val reversed = CharArray(length)
            stateA = (stateB + 55) % 128
            for (i in 0 until length) {
                stateA = (stateB + 87) % 128
                reversed[i] = result[length - i - 1]
            }
            result = reversed
        }
        // A positive key is subtracted from every char code as the last step.
        if (key > 0) {
            for (i in 0 until length) {
                result[i] = result[i] - spec[2]
            }
        }
        return String(result)
    }





}
