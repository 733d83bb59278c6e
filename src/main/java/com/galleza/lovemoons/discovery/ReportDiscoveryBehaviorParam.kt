package com.galleza.lovemoons.discovery

import com.google.gson.annotations.SerializedName

/** The body of a behavior upload (o/BehaviorUploadApi): the behaviors queued. */
class ReportDiscoveryBehaviorParam(@SerializedName("behaviors") val behaviors: List<DiscoveryBehaviorWrapper.DiscoverBehavior>)
