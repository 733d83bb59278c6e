/*
 * Fills the shared album map from two album scans run one after another, merging each emitted
 * batch into it on the main thread.
 */
package com.galleza.lovemoons

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import media.AlbumScanner
import media.MediaAlbum as ImageAlbum

internal suspend fun startScanner(context: Context) {
    System.currentTimeMillis()
    // collect suspends until this flow completes, so the rescan below starts only after this scan
    // ends.
    AlbumScanner.scanAlbums(context, 50).collect(object : FlowCollector<List<ImageAlbum>> {
        override suspend fun emit(value: List<ImageAlbum>) {
            // emit returns right after launching, so the flow does not wait for the map update.
            GlobalScope.launch(Dispatchers.Main) {
                for (it in value) {
                    PMediaPick.Companion.getAlbumMap().putOrAppend(it.getId(), it)
                }
            }
            return Unit
        }
    })
    // Rescan batches go through the same main-thread merge path.
    AlbumScanner.rescanAlbums(context, 50).collect(object : FlowCollector<List<ImageAlbum>> {
        override suspend fun emit(value: List<ImageAlbum>) {
            GlobalScope.launch(Dispatchers.Main) {
                for (it in value) { PMediaPick.Companion.getAlbumMap().putOrAppend(it.getId(), it) }
            }
            return Unit
        }
    })
}
