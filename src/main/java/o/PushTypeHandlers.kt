package o

/** PushRepository's handlers of the pushes other than messages, each taking the pushes of its type (PushModel.type). */
class NoticePushHandler : TypedPushHandler(TYPE) {
    companion object {
        /** A notice to the user (a like or a comment on their post). */
        const val TYPE = "notice"
    }
}

class RoomPushHandler : TypedPushHandler("room")

class AccountPushHandler : TypedPushHandler("account")

class SystemPushHandler : TypedPushHandler("system")
