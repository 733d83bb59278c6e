/*
 * Keeps a local copy of the user's blacklist and changes it through BlacklistApi calls. loadList
 * fetches pages, replacing the list when start is 0 and appending otherwise, and reports the
 * outcome through notify. blockUser and delBlockUser each return a fresh LiveData that gets the
 * response on success or failure. Blocking reloads the first page, while unblocking removes the
 * entry locally.
 */
package com.galleza.lovemoons.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.ApiUserBlackParam
import com.galleza.lovemoons.http.UserBlackListBean
import o.ApiResponse
import o.AppContextHolder
import o.BlacklistApi
import o.ToastUtils as ToastHelper
import o.request

class BlockUserViewModel: BaseViewModel()  {

    /**
     * Carries BlockNetType ordinals from loadList, and the value 1 after a local removal in
     * delBlockUser.
     */
    val notify = MutableLiveData<Int>()
    private var blockList = mutableListOf<UserBlackListBean>()
    /**
     * Set on each successful load; true when the page held the extra 21st item.
     */
    var hasMore :Boolean =false

    fun takeBlockList() = blockList

    /**
     * Checks only entries loaded so far, so users on unfetched pages report false.
     */
    fun isBlock(userId: Int): Boolean{
        return blockList.any {
            it.id == userId
        }
    }

    fun loadList(start: Int = 0){
        request(BlacklistApi::class.java,
            reqAction = { getBlacklist(start) },
            success = {
                val userList = it.data?.user ?: emptyList()
                if (start == 0) blockList.clear()
                blockList.addAll(userList)
                // one item beyond the page size only signals that more exist
                if(userList.size == 21){
                    // For example, 21 users at start 0: the list is cleared, 21 added and the 21st
                    // dropped, leaving 20 with hasMore true.
                    blockList.removeAt(blockList.size - 1)
                    hasMore = true
                }else{
                    hasMore = false
                }
            },
            successStrategy = {
                if (it.code == 0) {
                    notify.postValue(BlockNetType.SUCCESS.ordinal)
                    true
                }else{
                    notify.postValue(BlockNetType.FAIL.ordinal)
                    false
                }
            }
        )

    }

    fun blockUser(userId: Int):LiveData<ApiResponse<*>> = MutableLiveData<ApiResponse<*>>().apply {
        this@BlockUserViewModel.request(BlacklistApi::class.java, {
            addToBlacklist(ApiUserBlackParam(listOf(userId)))
        },{
            // Reloads from start 0, so any later pages loaded before are dropped.
            loadList()
            ToastHelper.show(AppContextHolder.getString(com.galleza.lovemoons.R.string.block_success))
            this.postValue(it)
        },{
            // for this code the server's own message is shown
            if(it.code == 100101){
                ToastHelper.show(it.message)
            }else{
                ToastHelper.show(AppContextHolder.getString(com.galleza.lovemoons.R.string.block_fail))
            }
            this.postValue(it)
        })
    }

    fun delBlockUser(userId: Int):LiveData<ApiResponse<*>> = MutableLiveData<ApiResponse<*>>().apply {
        this@BlockUserViewModel.request(BlacklistApi::class.java, {
            removeFromBlacklist(ApiUserBlackParam(listOf(userId)))
        },{
            // The scan keeps the last match and removes one entry; notify stays silent when the
            // user isn't loaded.
            var index = -1
            blockList.forEachIndexed { i, bean ->
                if(bean.id == userId) {
                    index  = i
                }
            }
            if(index != -1){
                blockList.removeAt(index)
                notify.postValue(1)
            }
            ToastHelper.show(AppContextHolder.getString(com.galleza.lovemoons.R.string.cancel_block_success))
            this.postValue(it)
        },{
            ToastHelper.show(AppContextHolder.getString(com.galleza.lovemoons.R.string.cancel_block_fail))
            this.postValue(it)
        })
    }

}
