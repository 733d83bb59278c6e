package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/**
 * Answer of api/user/interaction/visit_record/unread_num; the app reads none of its fields.
 */
class AccessTimeBean : ProguardKeep
