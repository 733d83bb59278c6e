/*
 * A suspend block that selects the listener's album in the dialog's album selector, then performs
 * a click on the album select layout.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.LinearLayout

import kotlinx.coroutines.CoroutineScope

class AlbumSelectBlock(
    private val outer: TimelineMediaPickDialog.AlbumItemClickListener,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        outer.dialog.albumSelector.select(outer.album)
        // The click comes after the selection, so any handler on that layout runs with the new
        // album already selected.
        outer.contentView.findViewById<LinearLayout>(R.id.mediaPickAlbumSelectLayout).performClick()
    }
}
