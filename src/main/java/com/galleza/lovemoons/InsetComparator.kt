package com.galleza.lovemoons

import common.MediaItem
import o.setDither

// getFirst checks whether both entries are the same item, getNum whether their contents match.
class InsetComparator : setDither.ApiLotteryBean<MediaItem>() {
    override fun getFirst(o1: MediaItem, o2: MediaItem) =
        o1.id == o2.id

    override fun getNum(o1: MediaItem, o2: MediaItem): Boolean =
        o1.content == o2.content
}
