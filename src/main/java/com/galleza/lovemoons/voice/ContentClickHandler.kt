package com.galleza.lovemoons.voice

import com.galleza.lovemoons.voice.model.VoiceCard

/** A card being published from the recorder: StatusUpdateLambda posts its upload progress. */
class ContentClickHandler(val card: VoiceCard, val activity: VoiceCardCreateActivity)
