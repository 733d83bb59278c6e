package app

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

// Bodies and answers of app/CallApi's public-chat and message sends; no caller in the tree fills them yet.

/** Body of api/v1/room/live_chat/public/send. */
class PublicChatParam : ProguardKeep

/** Answer of api/v1/room/live_chat/public/send. */
class PublicChatResult(@SerializedName("dm_error") val errorCode: Int = 0) : ProguardKeep

/** Body of api/v2/message/send. */
class MessageSendParam : ProguardKeep
