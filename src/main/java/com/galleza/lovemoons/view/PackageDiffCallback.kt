package com.galleza.lovemoons.view

import androidx.recyclerview.widget.DiffUtil
import com.galleza.lovemoons.view.UserInfoView.ApiNewUserPackageBean
import o.ContentMatcher
import o.EntryMatcher

class PackageDiffCallback internal constructor() : DiffUtil.ItemCallback<ApiNewUserPackageBean>() {

    override fun areItemsTheSame(oldItem: ApiNewUserPackageBean, newItem: ApiNewUserPackageBean): Boolean {
        return oldItem.id == newItem.id
    }

    // Items of different kinds never match; otherwise the data each kind shows is compared.
    override fun areContentsTheSame(oldItem: ApiNewUserPackageBean, newItem: ApiNewUserPackageBean): Boolean {
        if (oldItem.javaClass != newItem.javaClass) {
            return false
        }

        return when (oldItem) {
            is ApiNewUserPackageBean.ProfileItem ->
                oldItem.profile == (newItem as ApiNewUserPackageBean.ProfileItem).profile
            is ApiNewUserPackageBean.CountItem ->
                oldItem.count == (newItem as ApiNewUserPackageBean.CountItem).count
            is ApiNewUserPackageBean.InfoItem ->
                oldItem.info == (newItem as ApiNewUserPackageBean.InfoItem).info
            is ApiNewUserPackageBean.ListItem ->
                EntryMatcher.sameEntries(oldItem.entries, (newItem as ApiNewUserPackageBean.ListItem).entries)
            is ApiNewUserPackageBean.MediaItem ->
                ContentMatcher.sameContent(oldItem.media, (newItem as ApiNewUserPackageBean.MediaItem).media)
            is ApiNewUserPackageBean.LabelItem -> {
                val other = newItem as ApiNewUserPackageBean.LabelItem
                oldItem.label == other.label && oldItem.value == other.value
            }
            is ApiNewUserPackageBean.TextItem ->
                oldItem.text == (newItem as ApiNewUserPackageBean.TextItem).text
            is ApiNewUserPackageBean.GalleryItem ->
                ContentMatcher.sameContent(oldItem.images, (newItem as ApiNewUserPackageBean.GalleryItem).images)
            is ApiNewUserPackageBean.LinkItem ->
                oldItem.link == (newItem as ApiNewUserPackageBean.LinkItem).link
            is ApiNewUserPackageBean.TagItem ->
                ContentMatcher.sameContent(oldItem.tags, (newItem as ApiNewUserPackageBean.TagItem).tags)
            is ApiNewUserPackageBean.GiftItem ->
                ContentMatcher.sameContent(oldItem.gifts, (newItem as ApiNewUserPackageBean.GiftItem).gifts)
            is ApiNewUserPackageBean.Divider, is ApiNewUserPackageBean.Footer -> true
        }
    }
}
