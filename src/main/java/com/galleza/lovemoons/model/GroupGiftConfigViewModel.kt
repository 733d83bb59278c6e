package com.galleza.lovemoons.model

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.SendGiftConfigBean
import kotlinx.coroutines.Deferred
import o.GiftApi
import o.RequestHelper
import o.ViewModelHelper

class GroupGiftConfigViewModel : BaseViewModel() {

  fun getGroupGiftConfig(): Deferred<SendGiftConfigBean?> =
    RequestHelper.getFirst<GiftApi, SendGiftConfigBean?>(GiftApi::class.java, {
      it.fetchGroupGiftConfig()
    }, mapper = {
      it.data
    }, scope = ViewModelHelper.getScope(this))
}
