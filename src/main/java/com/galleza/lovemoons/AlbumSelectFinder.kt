/*
 * Each invocation looks up the album-select LinearLayout in the dialog's current content view.
 */
package com.galleza.lovemoons

import android.widget.LinearLayout
import com.galleza.lovemoons.R

internal class AlbumSelectFinder(private val dialog: TimelineMediaPickDialog): () -> LinearLayout {

  override fun invoke(): LinearLayout = dialog.contentView.findViewById(R.id.mediaPickAlbumSelect)
}
