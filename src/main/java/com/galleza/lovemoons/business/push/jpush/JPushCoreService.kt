/*
 * Subclasses the SDK's JCommonService unchanged, adding no behavior of its own.
 */
package com.galleza.lovemoons.business.push.jpush

import cn.jpush.android.service.JCommonService

class JPushCoreService : JCommonService()
