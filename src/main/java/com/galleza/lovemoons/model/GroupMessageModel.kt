/*
 * Sends text and voice messages to a group and loads a group's messages through the group session
 * API, reporting results through callbacks. sendText and sendVoice each build an
 * ApiGroupMessageSend with a type number (1 for text, 4 for voice) and pass it through
 * sendMessage, which returns only the response code to them. getGroupMessage unwraps the response
 * down to its message list.
 */
package com.galleza.lovemoons.model

import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.http.ApiGroupMessageSend
import com.galleza.lovemoons.http.AudioContent
import com.galleza.lovemoons.http.GroupHelpMessage
import com.galleza.lovemoons.http.GroupMessageBean
import com.galleza.lovemoons.http.GroupMessageContent
import com.galleza.lovemoons.http.GroupPostInfoBean
import com.galleza.lovemoons.http.TextContent
import o.ApiResponse
import app.GroupSessionApi as ApiService
import o.request as launchHttp

class GroupMessageModel : BaseViewModel() {
    fun sendText(id: String, content: String, callback: (Int) -> Unit) {
        sendMessage(ApiGroupMessageSend(id, 1, GroupMessageContent(TextContent(content)))) { code: Int, body: GroupMessageBean? ->
            callback(code)
        }
    }

    fun sendVoice(id: String, path: String, duration: Int, callback: (Int) -> Unit) {
        sendMessage(ApiGroupMessageSend(id, 4, GroupMessageContent(audio = AudioContent(path, duration)))) { code: Int, body: GroupMessageBean? ->
            callback(code)
        }
    }

    private fun sendMessage(param: ApiGroupMessageSend, callback: (Int, GroupMessageBean?) -> Unit) {
        // Both response handlers pass code and data on the same way, and a null code throws at !!
        // before the callback runs.
        launchHttp(ApiService::class.java, { api: ApiService? -> api!!.sendGroupMessage(param) }, { response: ApiResponse<GroupMessageBean> -> val bean = response.data
            callback(response.code!!, bean) }, { response: ApiResponse<GroupMessageBean> -> callback(response.code!!, response.data) })
    }

    fun getGroupMessage(id: String, callback: (List<GroupHelpMessage>?) -> Unit) {
        // If data, info or messages is missing, the lambda returns without calling the callback,
        // so the caller gets no result.
        launchHttp(ApiService::class.java, { api: ApiService? -> api!!.getGroupInfo(id) }, { response: ApiResponse<GroupPostInfoBean> -> val bean = response.data ?: return@launchHttp
            val info = bean.info ?: return@launchHttp
            val messages = info.messages ?: return@launchHttp
            // An empty list is dropped too, so the callback only ever gets a non-empty list.
            if (!(messages.size <= 0)) {
                callback(messages)
            }
        })
    }
}
