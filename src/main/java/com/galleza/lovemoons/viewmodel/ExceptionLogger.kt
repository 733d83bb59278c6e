package com.galleza.lovemoons.viewmodel

// Errors of the gift request are ignored
internal object ExceptionLogger : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
    }
}
