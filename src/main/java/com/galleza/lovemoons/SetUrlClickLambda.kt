/*
 * Reads the tapped holder's adapter position when the tap comes, then opens a confirm dialog; OK
 * deletes that position from the fragment's photo wall, and Cancel does nothing.
 */
package com.galleza.lovemoons

import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

/** A tap on a photo of the editor's wall (SetUrlClickListener): asks, then deletes that photo. */
internal class SetUrlClickLambda(
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val listener: SetUrlClickListener,
    private val view: View?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val holder = listener.holder
        val pos = holder.bindingAdapterPosition
        // NO_POSITION means the row is not bound to a current position, so no dialog is shown.
        if (pos == RecyclerView.NO_POSITION) return
        // pos is fixed here, so OK deletes the index read at tap time; with no photoWall it does
        // nothing.
        AlertDialog.Builder(holder.fragment.requireContext())
            .setMessage(R.string.user_info_photo_delete)
            .setPositiveButton(android.R.string.ok) { _, _ -> holder.fragment.photoWall?.delete(pos) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
