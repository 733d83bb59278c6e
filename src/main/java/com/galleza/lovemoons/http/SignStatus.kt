package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * One day of the daily sign-in setting list (ApiCommonSignStatusBean.setting); nothing in the app reads its fields.
 */
class SignStatus : ProguardKeep
