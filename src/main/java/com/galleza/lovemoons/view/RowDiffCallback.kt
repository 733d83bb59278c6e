/*
 * Tells DiffUtil how to compare UserInfoView.Row entries. Two rows are the same item when their
 * ids match, and they have the same contents when they are of one subclass and the data that
 * subclass carries is equal. Rows that hold lists are compared through EntryMatcher or
 * ContentMatcher rather than by list equality.
 */
package com.galleza.lovemoons.view

import androidx.recyclerview.widget.DiffUtil
import com.galleza.lovemoons.view.UserInfoView.Row
import o.ContentMatcher
import o.EntryMatcher

class RowDiffCallback internal constructor() : DiffUtil.ItemCallback<Row>() {

    /**
     * Identity rests on id alone, so a row whose kind changes under the same id still counts as
     * the same item and goes on to areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
        return oldItem.id == newItem.id
    }

    // Items of different kinds never match; otherwise the data each kind shows is compared.
    override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
        // This check ensures that every cast of newItem below matches oldItem's subclass.
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }

        // The when is exhaustive over the sealed Row, so any new subclass needs a branch here.
        return when (oldItem) {
            is Row.ProfileItem ->
                oldItem.profile == (newItem as Row.ProfileItem).profile
            is Row.CountItem ->
                oldItem.count == (newItem as Row.CountItem).count
            is Row.InfoItem ->
                oldItem.info == (newItem as Row.InfoItem).info
            is Row.ListItem ->
                EntryMatcher.sameEntries(oldItem.entries, (newItem as Row.ListItem).entries)
            is Row.MediaItem ->
                ContentMatcher.sameContent(oldItem.media, (newItem as Row.MediaItem).media)
            is Row.LabelItem -> {
                val other = newItem as Row.LabelItem
                oldItem.label == other.label && oldItem.value == other.value
            }
            is Row.TextItem ->
                oldItem.text == (newItem as Row.TextItem).text
            is Row.GalleryItem ->
                ContentMatcher.sameContent(oldItem.images, (newItem as Row.GalleryItem).images)
            is Row.LinkItem ->
                oldItem.link == (newItem as Row.LinkItem).link
            is Row.TagItem ->
                ContentMatcher.sameContent(oldItem.tags, (newItem as Row.TagItem).tags)
            is Row.GiftItem ->
                ContentMatcher.sameContent(oldItem.gifts, (newItem as Row.GiftItem).gifts)
            is Row.Divider, is Row.Footer -> true
        }
    }
}
