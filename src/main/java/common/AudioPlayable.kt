package common

import android.os.Handler
import com.galleza.lovemoons.player.VoicePlayerHttpsUtils

/** A chat row that plays a voice message: the adapter hands it the screen's players and a worker thread. */
interface AudioPlayable {
    var audioPlayer: AudioPlayer?
    var audioPlayerHttps: VoicePlayerHttpsUtils?
    var worker: Handler?
}
