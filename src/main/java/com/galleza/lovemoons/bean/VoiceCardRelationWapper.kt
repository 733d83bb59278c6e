package com.galleza.lovemoons.bean

import com.quavatro.ingkee.common.plugin.model.BaseModel

/** The answer of a voice card's relation list (api/card/relation/list): the users who liked the card. */
class VoiceCardRelationWapper(val data: VoiceCardRelationList) : BaseModel()
