package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/user/guardians/setting (app.GuardianApi.setGuardianSetting): 1 hides the user's guardians, 0 shows them. */
data class ApiSetUserCavalierStatusParm(val hide: Int) : ProguardKeep
