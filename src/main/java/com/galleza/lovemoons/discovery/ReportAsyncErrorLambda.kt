package com.galleza.lovemoons.discovery

internal object ReportAsyncErrorLambda : Function1<Exception, Unit> {

    // Report failures are ignored
    override fun invoke(p1: Exception) {
    }
}
