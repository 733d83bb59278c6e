package com.galleza.lovemoons.login

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The answer to the appeal check (ApiCommonAppealCheck); no caller in the tree reads a field of it yet. */
class ApiCommonAppealCheckBean : ProguardKeep
