/*
 * Observes a value and writes it into the mediaPickAlbumNum label of the given album view.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

internal class AlbumCountObserver<T>(private val albumView: View) : Observer<Any?> {

    override fun onChanged(str: Any?) {
        // The value is cast to Int?, so a non-Int value throws; a null shows as the text "null".
        showCount(str as Int?)
    }

    fun showCount(count: Int?) {
        val mediaPickAlbumNum: TextView = albumView.findViewById(R.id.mediaPickAlbumNum)
        mediaPickAlbumNum.text = count.toString()
    }
}
