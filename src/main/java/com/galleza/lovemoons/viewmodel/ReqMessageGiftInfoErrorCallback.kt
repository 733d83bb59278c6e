/*
 * Ignores errors from the gift statistics request, so a failure leaves the list unchanged.
 */
package com.galleza.lovemoons.viewmodel

internal class ReqMessageGiftInfoErrorCallback : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        //nothing
    }
}
