package com.galleza.lovemoons

import media.MediaEntry as MediaItem
import androidx.recyclerview.widget.DiffUtil

// areItemsTheSame checks whether both entries are the same item, areContentsTheSame whether their contents match.
class InsetComparator : DiffUtil.ItemCallback<MediaItem>() {
    override fun areItemsTheSame(o1: MediaItem, o2: MediaItem) =
        o1.id == o2.id

    override fun areContentsTheSame(o1: MediaItem, o2: MediaItem): Boolean =
        o1.getUrl() == o2.getUrl()
}
