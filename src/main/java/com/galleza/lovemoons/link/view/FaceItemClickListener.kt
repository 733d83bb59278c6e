/*
 * Handles a tap on a face item by ignoring rapid repeat taps and then, on the main thread,
 * applying the face for this holder's item to the holder's owner.
 */
package com.galleza.lovemoons.link.view

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.isFastClick as isFastClickOnKt
import util.bindToView as slowKt

internal class FaceItemClickListener(private val parent: SettingFaceItemView.ItemHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        // A repeat tap that counts as too fast returns here, so no second apply job starts.
        if (v.isFastClickOnKt()) {
            return
        }
        // The launched job is bound to the clicked view
        GlobalScope.launch(Dispatchers.Main) {
            // The holder is turned into its item with itemOf, and the last argument is passed as
            // false.
            SettingFaceItemView.applyFace(parent.owner, SettingFaceItemView.ItemHolder.itemOf(parent), false)
        } slowKt v
    }
}
