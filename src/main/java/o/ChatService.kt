package o

/** The chat group service under the name ApiLotteryBeanHandler calls it. */
typealias ChatService = app.ChatGroupApi
