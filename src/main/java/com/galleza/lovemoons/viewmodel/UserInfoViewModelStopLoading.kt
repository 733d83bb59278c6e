/*
 * Waits three seconds, then hides the footer if showFooter is set.
 */
package com.galleza.lovemoons.viewmodel

import kotlinx.coroutines.delay

internal suspend fun UserInfoViewModel.stopLoading() {
    delay(3000)
    showFooter?.postValue(false)
}
