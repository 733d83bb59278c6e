/*
 * Describes one sent gift: its ids, name, count, repeat and sequence values, plus the colours to
 * show it in.
 */
package com.galleza.lovemoons.model

import com.quavatro.ingkee.base.utils.ProguardKeep

class IMSendGiftResult(
    val id: Int,
    val res_id: Int,
    val name: String,
    val num: Int,
    val repeat: Int,
    val seq: Int, //第一次和非第一次 的展示方式不同
    val c: String,
    val cl: Array<Int>//c为颜色string，cl为颜色渐变数组 {起始color, 结束color}
): ProguardKeep
