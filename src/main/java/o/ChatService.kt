package o

/** The chat group service under the name FamilyGroupInfoHandler calls it. */
typealias ChatService = app.ChatGroupApi
