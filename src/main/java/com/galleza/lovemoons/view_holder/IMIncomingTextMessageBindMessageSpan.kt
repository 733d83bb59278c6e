/*
 * Builds an image span from the second entry of the text content's leading data, sized 20 dp, then
 * shows it on the holder from the main thread.
 */
package com.galleza.lovemoons.view_holder

import com.galleza.lovemoons.bean.IMTextContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.asImageSpan
import util.DisplayUtils.dpToPx as dp2px

/**
 * 加载并显示图片ImageSpan
 *
 * @param textContent 消息内容
 */
internal suspend fun CoroutineScope.loadImageSpan(holder: IMIncomingTextMessageViewHolder, textContent: IMTextContent) {
    val imageUrl = textContent.leading[1]
    val imageSpan = imageUrl.asImageSpan(dp2px(20))
    // The span is built on the caller's dispatcher, and only the display step moves to the main
    // thread.
    launch(Dispatchers.Main) {
        showImageSpan(holder, imageSpan)
    }
}
