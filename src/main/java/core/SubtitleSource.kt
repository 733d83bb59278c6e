package core

/** A source that fetches its content from its URL (loadPropertyJson hands the answer on). */
interface SubtitleSource {
    suspend fun fetchUrl(): Any?
}
