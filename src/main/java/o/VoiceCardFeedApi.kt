package o

import com.galleza.lovemoons.bean.VoiceCardFeedFeedBean
import retrofit2.http.GET
import retrofit2.http.Query

interface VoiceCardFeedApi {

    /** The voice cards of one feed tab. */
    @GET("api/voice_card/feed")
    suspend fun getVoiceFeed(@Query("tab") tab: Int): ApiResponse<VoiceCardFeedFeedBean>
}
