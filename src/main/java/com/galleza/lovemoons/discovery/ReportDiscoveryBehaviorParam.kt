package com.galleza.lovemoons.discovery

import com.quavatro.ingkee.base.utils.ProguardKeep

/** Body of api/user/behavior_upload (o.BehaviorUploadApi): the discover list's behaviors to report. */
class ReportDiscoveryBehaviorParam(val behaviors: List<*>) : ProguardKeep
