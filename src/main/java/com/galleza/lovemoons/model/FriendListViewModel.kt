package com.galleza.lovemoons.model

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import o.AppSession
import o.FriendListLoader
import o.FriendSource
import o.onSupportActionModeStarted
import o.onWindowStartingSupportActionMode

class FriendListViewModel(where: FriendSource, type: Int) : BaseViewModel() {

  private val sequence = FriendListLoader(AppSession.getInstance().userId, where)

  val result = onSupportActionModeStarted<UserFriendWrapper>()
  val refresh: () -> Unit = {
    sequence.refresh(type, true)
  }
  val loadMore: () -> Unit = {
    sequence.loadMore(type)
  }

  init {
    sequence.observe(type, onWindowStartingSupportActionMode {
      this.result.postValue(it)
    })
  }
}
