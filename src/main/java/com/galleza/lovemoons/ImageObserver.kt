/*
 * Keeps the preview's selection badge in step with the selected list. Each change casts the new
 * value and passes it to updateSelection.
 */
package com.galleza.lovemoons

import o.PostMedia as MediaItem
import androidx.lifecycle.Observer as ValueObserver
import java.util.ArrayList

internal class ImageObserver<T>(private val owner: ImageObservableInit) : ValueObserver<T> {
    override fun onChanged(v: T) {
        // 根据选择的图片顺序，在UI上显示对应的序号
        @Suppress("UNCHECKED_CAST")
        updateSelection(v as ArrayList<MediaItem>?)
    }

    fun updateSelection(list: ArrayList<MediaItem>?) {
        // A null list leaves the badge as it was.
        if (list != null) {
            // indexOf matches by equality. For example, if the preview media is third in the list,
            // the index is 2 and the badge shows "3".
            val index = list.indexOf(owner.dialog.previewMedia)
            if (index >= 0) {
                // 返回大于等于0表示被选中
                owner.dialog.previewSelect.text = (index + 1).toString()
                owner.dialog.previewSelect.isSelected = true
            } else {
                // 没有被选中的图片序号为空
                owner.dialog.previewSelect.text = ""
                owner.dialog.previewSelect.isSelected = false
            }
        }
    }
}
