package com.galleza.lovemoons.viewmodel

import com.galleza.lovemoons.base.BaseViewModel

/** @description vm for CardActivity (CardActivity.voiceCardViewModel2 creates it). */
class VoiceCardViewModel : BaseViewModel()
