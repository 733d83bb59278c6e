/*
 * Wraps a non-null VoiceCardBean as data in a BaseModel data class.
 */
package com.galleza.lovemoons.bean

import com.quavatro.ingkee.common.plugin.model.BaseModel

data class GetCard(val data: VoiceCardBean): BaseModel()
