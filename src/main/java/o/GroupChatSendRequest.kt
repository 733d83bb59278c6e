package o

import com.galleza.lovemoons.http.GroupPostInfoBean

/** o/ConversationJobLauncher's request is tried once: no retry on a result or an error. */
class GroupChatSendRequest : ErrorMapper<ApiResponse<GroupPostInfoBean>> by DefaultErrorMapper()
