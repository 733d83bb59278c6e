package common

/** Where the new-user notice comes from (viewmodel/NotifyNewUser loads it). */
interface TitleSource {
    suspend fun load(): Any?
}
