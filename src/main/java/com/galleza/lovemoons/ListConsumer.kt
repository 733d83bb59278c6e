package com.galleza.lovemoons

import androidx.lifecycle.Observer
import media.MediaEntry as MediaItem

class ListConsumer(private val owner: PMediaPick.MediaList):Observer<List<MediaItem>>{
    override fun onChanged(value: List<MediaItem>) {
        if (value.isNotEmpty()){
            // Items already shown are updated, otherwise the list is set for the first time.
            if (!PMediaPick.MediaList.currentItems(owner).isEmpty()) {
                PMediaPick.MediaList.updateItems(owner,value)
            }else{
                owner.setItems(value)
            }
        }
    }
}
