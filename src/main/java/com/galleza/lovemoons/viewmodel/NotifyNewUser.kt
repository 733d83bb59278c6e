package com.galleza.lovemoons.viewmodel

import common.TitleSource

/** Loads the new-user notification from [titleSource]. */
private suspend fun notifyNewUser(titleSource: TitleSource): Any? =
        titleSource.load()
