/*
 * Shows an append-only list of video messages in a RecyclerView. Each row inflates one text
 * layout. On bind, the row fetches the sender's user data as LiveData and passes it to a text
 * binder with a decoded label string.
 */
package o

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.user.UserModelWrapper

class VideoMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val messages: MutableList<VideoMessage> = ArrayList()

    fun addMessage(message: VideoMessage) {
        messages.add(message)
        // Only the new last slot is announced, so earlier rows are not rebound; adding to a list
        // of 3 notifies position 3.
        notifyItemInserted(messages.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_message_text, parent, false)
        return VideoMessageViewHolder(itemView)
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only builds VideoMessageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoMessageViewHolder).bind(messages[position])
    }

    override fun getItemCount() = messages.size

    class VideoMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binder = MessageTextBinder(itemView)

        @SuppressLint("")
        fun bind(message: VideoMessage) {
            val liveData: LiveData<UserModelWrapper> = AppDataProvider.forUser(message.userId).observeUser(
                binder,
                Observer<UserModelWrapper> { }
            )
            binder.bindUser(decode(charArrayOf()).intern(), liveData)
        }

        companion object {
            private const val KEY = 2189701007627881877L

            // 암호화된 문자열 복호화: 첫 문자가 키, 나머지가 데이터
            private fun decode(data: CharArray): String {
                // The first char is the seed. Each later char at index i is XORed with i times the
                // seed, then XORed with KEY at Long width, and truncated back to a char.
                val seed = data[0]
                val out = CharArray(data.size - 1)
                var i = 1
                while (i < data.size) {
                    out[i - 1] = ((data[i].code xor (i * seed.code)).toLong() xor KEY).toInt().toChar()
                    i++
                }
                return String(out)
            }
        }
    }
}
