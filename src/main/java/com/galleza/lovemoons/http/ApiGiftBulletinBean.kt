package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** The gift bulletin (api/gift/bulletin); nothing reads its content yet. */
class ApiGiftBulletinBean : ProguardKeep
