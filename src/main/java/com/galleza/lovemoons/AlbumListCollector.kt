/*
 * Passes each album of every emitted list, keyed by its id, to putOrAppend on PMediaPick's album
 * map, on the main thread.
 */
package com.galleza.lovemoons

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import media.MediaAlbum

class AlbumListCollector: FlowCollector<List<MediaAlbum>> {
    override suspend fun emit(value: List<MediaAlbum>) {
        // emit returns before this update runs.
        GlobalScope.launch(Dispatchers.Main) {
            value.forEach{ alb ->
                PMediaPick.getAlbumMap().putOrAppend(alb.getId(),alb)
            }
        }
    }
}
