/*
 * Exposes a friend list of one type for the session user: refresh and loadMore drive the loader,
 * and each observed wrapper is republished through result.
 */
package com.galleza.lovemoons.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.repository.user.UserFriendWrapper
import common.UserManager as AppSession
import o.FriendListLoader

class FriendListViewModel(where: LifecycleOwner, type: Int) : BaseViewModel() {

  private val sequence = FriendListLoader(AppSession.getInstance().userId, where)

  val result = MutableLiveData<UserFriendWrapper>()
  val refresh: () -> Unit = {
    sequence.refresh(type, true)
  }
  val loadMore: () -> Unit = {
    sequence.loadMore(type)
  }

  init {
    // postValue allows delivery from a background thread, and registration happens only once, at
    // construction.
    sequence.observe(type, Observer {
      this.result.postValue(it)
    })
  }
}
