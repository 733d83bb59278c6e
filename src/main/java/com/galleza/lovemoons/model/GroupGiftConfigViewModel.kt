/*
 * Requests the group gift sending configuration from GiftApi and gives callers a Deferred that
 * holds only the response's data field.
 */
package com.galleza.lovemoons.model

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.SendGiftConfigBean
import kotlinx.coroutines.Deferred
import o.GiftApi
import androidx.lifecycle.viewModelScope
import o.ApiClient as RequestHelper

class GroupGiftConfigViewModel : BaseViewModel() {

  /**
   * The request is tied to viewModelScope, and callers await the returned Deferred, whose value
   * may be null.
   */
  fun getGroupGiftConfig(): Deferred<SendGiftConfigBean?> =
    RequestHelper.asyncRequest(GiftApi::class.java, {
      it.sendGiftConfig()
    }, success = {
      it.data
    }, coroutineScope = viewModelScope)
}
