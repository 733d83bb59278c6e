package com.galleza.lovemoons.http

import com.quavatro.ingkee.base.utils.ProguardKeep

/** A visit to a profile (o/VisitRecordApi.report): [uid] looked at the page of [peer_uid]. */
class ReportParam(val uid: Int, val peer_uid: Int) : ProguardKeep
