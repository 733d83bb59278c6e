/*
 * Binds one friend row of a RecyclerView: it shows the avatar, nickname and target id from a
 * UserFriendEntity, sets a click listener, and observes that user's LiveData to update the medal
 * and the VIP-dependent name. The holder is its own LifecycleOwner, taking its lifecycle from a
 * LiveDataRegistry built on the item view, so the observer given to loadUser is tied to this row.
 * decodeString builds the fixed text used for the name and id prefixes and the registry key.
 */
package o

import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.MedalView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.repository.entity.UserFriendEntity
import com.galleza.lovemoons.repository.user.UserModelWrapper
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.toUserModel
import util.AvatarHelper

open class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {

    /**
     * Computed on each read, not stored, so it always reflects the registry's current lifecycle.
     */
    override val lifecycle: Lifecycle get() {
        return itemLifecycle.lifecycle
    }

    private val avatar: SafetySimpleDraweeView = itemView.findViewById(R.id.friendListAvatar)
    private val medalView: MedalView = itemView.findViewById(R.id.friendListMedalView)
    private val nameView: TextView = itemView.findViewById(R.id.friendListName)
    private val idView: TextView = itemView.findViewById(R.id.friendListId)

    private val itemLifecycle = LiveDataRegistry(itemView)

    @SuppressLint("")
    open fun bind(item: UserFriendEntity) {

        // Runs before this item's observer is added at the end of bind, so a recycled holder first
        // resets what the registry kept from its previous item.
        itemLifecycle.clearAll()

        AvatarHelper.loadAvatar(avatar, item.portrait, item.gender)

        val name = AvatarHelper.formatNick(item.nick)
        // A blank formatted nick falls back to a prefix plus the target id, so the row shows the
        // id instead of an empty name.
        if (name.isBlank()) {
            nameView.text = decodeString(intArrayOf(), !URLUtil.isFileUrl("file://"), byteArrayOf()).intern() + item.targetId
        } else {
            nameView.text = name
        }
        // The id line is set on every bind, whatever the nick, so recycled rows never keep an old
        // id.
        idView.text = decodeString(intArrayOf(), URLUtil.isNetworkUrl("http://"), byteArrayOf()).intern() + item.targetId

        // A new listener is made on each bind so a click carries the entity shown now, not one
        // from an earlier bind.
        itemView.setOnClickListener(FriendClickListener(this, item))

        // The holder itself is the owner here, so updates follow this row's lifecycle, not the
        // screen's.
        val liveData: LiveData<UserModelWrapper> = AppDataProvider.forUser(item.targetId).loadUser(this, BoundUserObserver())
        itemLifecycle.addObserver(decodeString(intArrayOf(), TextUtils.isEmpty(""), byteArrayOf()).intern(), liveData)
    }

    inner class BoundUserObserver : Observer<UserModelWrapper> {
        override fun onChanged(wrapper: UserModelWrapper) {
            bindUser(wrapper)
        }

        /**
         * Null wrappers return early, leaving the medal and name as bind set them.
         */
        fun bindUser(wrapper: UserModelWrapper?) {
            if (wrapper == null) {
                return
            }

            medalView.setUser(toUserModel(wrapper.user))

            nameOf(nameView, wrapper.user.isVip)
        }
    }

    companion object {
        private val CHAR_TABLE = charArrayOf()

        // Rebuilds a string from CHAR_TABLE: restores each char from the bit flags, then rotates, reverses and shifts it
        private fun decodeString(params: IntArray, reverse: Boolean, bits: ByteArray?): String {
            // the table is empty in this tree: a string made from the arguments stands in for the text
            if (CHAR_TABLE.isEmpty()) return params.joinToString(",", "[", "]") + reverse + (bits?.size ?: -1)
            // params must hold at least four entries, in this order: slice start, length, final
            // offset and rotation count.
            val start = params[0]
            val length = params[1]
            val offset = params[2]
            val rotation = params[3]
            var chars = CharArray(length)
            System.arraycopy(CHAR_TABLE, start, chars, 0, length)
            if (bits != null) {
                val restored = CharArray(length)
                var previous = 0
                // Each output code is twice the stored code plus the flag, minus the previous
                // output code. For example, stored 50 with flag 1 and previous 0 gives 101, and
                // the next character is then computed against 101.
                for (index in 0 until length) {
                    val doubled = chars[index].code shl 1
                    restored[index] = if (bits[index].toInt() == 1) {
                        (doubled + 1 - previous).toChar()
                    } else {
                        (doubled - previous).toChar()
                    }
                    previous = restored[index].code
                }
                chars = restored
            }
            // Rotates left. With length 5 and rotation 2, split is 3: positions 0–1 move to 3–4
            // and positions 2–4 move to 0–2.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal comes after rotation. Swapping these two steps gives different text for any
            // nonzero rotation.
            if (reverse) {
                val reversed = CharArray(length)
                for (index in 0 until length) {
                    reversed[index] = chars[length - index - 1]
                }
                chars = reversed
            }
            // The offset is subtracted last, from every code. An offset of zero or less skips this
            // step.
            if (offset > 0) {
                for (index in 0 until length) {
                    chars[index] = (chars[index].code - offset).toChar()
                }
            }
            return String(chars)
        }
    }
}
