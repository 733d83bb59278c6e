package com.galleza.lovemoons

import common.MediaItem
import o.onWindowStartingSupportActionMode

class ListConsumer(private val owner: PMediaPick.MediaList):onWindowStartingSupportActionMode<List<MediaItem>>{
    override fun getNum(value: List<MediaItem>) {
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
