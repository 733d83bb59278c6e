/*
 * Handles taps on the add-media item: unless the tap is a repeat, it launches a main-thread
 * coroutine that prepares the post dialog and shows an image picker whose callback adds the picked
 * media, refreshes the list and dismisses the picker.
 */
package com.galleza.lovemoons

import android.view.View
import util.attachTo
import util.isFastClick as isRepeatedClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class AddMediaClickListener(
    private val bean: TimelinePostDialog.MediaAdapter.AddViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!view.isRepeatedClick()) {
            val job = GlobalScope.launch(Dispatchers.Main) {
                val dialog = bean.adapter.dialog
                TimelinePostDialog.prepareMediaPick(dialog)
                // The second argument is nine minus the current media count; with 4 items it is 5.
                bean.pickDialog = TimelineMediaPickDialog(
                    dialog.getHostActivity(),
                    9 - bean.adapter.mediaList.size,
                    SupportMediaType.IMAGE
                ) { list, type ->
                    dialog.addMedia(list, type)
                    TimelinePostDialog.refreshMediaList(dialog)
                    bean.pickDialog?.dismiss()
                }
                bean.pickDialog?.showDialog()
            }
            // Ties the launched job to the tapped view.
            job.attachTo(view)
        }
    }
}
