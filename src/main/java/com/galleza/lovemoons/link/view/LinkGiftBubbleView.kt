/*
 * Shows incoming gift messages as a fixed stack of bubble rows that slide in, pulse their count on
 * repeat combos and slide out after a delay. showGift sends each message to the bubble already
 * showing the same sender-and-combo key, otherwise to the first available bubble, otherwise to a
 * first-in-first-out queue. A GiftBubble fills a free row through bind or updates a busy one
 * through playAnimation, and both paths schedule a dismissal job. When the slide-out finishes, the
 * bubble frees itself and pulls the next queued message through showPending, so the bubbles list
 * and pending queue are shared by both classes.
 */
package com.galleza.lovemoons.link.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftType
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.logger.IKLog
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.AppDataProvider
import common.GiftResourceManager
import util.GiftMessage
import util.bindTo as attachJob
import o.CharBlockCipher.decrypt as cipherBlock
import util.dp
import util.ClickGuard.isFastClick as isThrottled
import common.LogFormatter.format as logLine
import common.ellipsisWithEnd as truncate
import o.CharCipher.unpack as xorDecode

class LinkGiftBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One entry per row, created once in init; list order decides which free bubble firstOrNull
     * picks, so the topmost free row fills first.
     */
    private val bubbles = ArrayList<GiftBubble>()
    /**
     * Holds messages that found neither a matching nor a free bubble; showPending drains one entry
     * each time a bubble finishes sliding out.
     */
    private val pending = LinkedList<GiftMessage>()
    /**
     * Styleable index 0, defaulting to 2, fixed at construction, so the number of rows never
     * changes afterwards.
     */
    private val itemCount: Int
    /**
     * Styleable index 1, in seconds, defaulting to 3; scheduleDismiss multiplies it by 1000, so 3
     * gives a 3000 ms delay.
     */
    private val dismissDelay: Int
    var avatarAction: ((senderId: Int) -> Unit)? = null
    var contentAction: ((message: GiftMessage) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Attributes are read by position 0 and 1, so the styleable's attribute order must match
        // itemCount then dismissDelay.
        val ta = context.obtainStyledAttributes(R.styleable.GroupChatGiftBubbleView)
        itemCount = ta.getInteger(0, 2)
        dismissDelay = ta.getInteger(1, 3)
        ta.recycle()
        // Each row is followed by an 8dp Space, so children alternate row and spacer; with the
        // default of 2 rows the layout holds four children.
        for (i in 0 until itemCount) {
            val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_group_char_gift_bubble, this, false)
            addView(itemView)
            val bubble = GiftBubble(itemView)
            bubbles.add(bubble)
            addView(Space(context), LayoutParams(0, 8.dp))
        }
    }

    fun showGift(description: GiftMessage) {
        IKLog.i(logLine(decodeString(charArrayOf()).intern() + description.senderId + description.gift.comboCode))
        // bind stores this same format, but stores null when comboCode is blank, so a blank-combo
        // gift never matches a busy bubble and always takes a free one.
        val comboKey = "${description.senderId}:${description.gift.comboCode}"
        // The bubble already showing the same combo, else the first free one
        val bubble = bubbles.firstOrNull { it.comboKey == comboKey } ?: bubbles.firstOrNull { it.available }
        if (bubble != null) {
            showInBubble(description, bubble)
        } else {
            // Waits until some bubble's slide-out completes; messages are replayed oldest first.
            pending.offer(description)
        }
    }

    /** A group chat's gift message, shown as its sender's gift to its receiver. */
    fun showGift(bean: com.galleza.lovemoons.bean.GroupChatBean) =
        showGift(GiftMessage(bean.senderId(), bean.receiverId(), bean.content_2.giftContent))

    /**
     * From showGift, a busy bubble only arrives here when its key matched, so it gets the count
     * pulse; a bubble coming from showPending has just been freed and gets a full bind.
     */
    private fun showInBubble(description: GiftMessage, bubble: GiftBubble) {
        IKLog.i(logLine(decodeString(charArrayOf()).intern() + bubble.available))
        if (bubble.available) {
            bubble.bind(description)
        } else {
            bubble.playAnimation(description)
        }
    }

    /**
     * Runs after slideOut has marked the bubble available, so the polled message is always bound
     * fresh, even if it shares a key with another busy bubble.
     */
    private fun showPending(bubble: GiftBubble) {
        IKLog.i(logLine(decodeString(charArrayOf()).intern()))
        if (pending.isEmpty()) {
            return
        } else {
            val message = pending.poll()
            showInBubble(message, bubble)
        }
    }

    /**
     * Wraps one inflated row; the outer showGift reads comboKey and available to route messages.
     */
    inner class GiftBubble(private val itemView: View) {
        private val avatarView: SafetySimpleDraweeView = itemView.findViewById(R.id.bubbleAvatar)
        private val sendNickView: TextView = itemView.findViewById(R.id.bubbleSendNick)
        private val receiveNickView: TextView = itemView.findViewById(R.id.bubbleReceiveNick)
        private val giftPicView: SafetySimpleDraweeView = itemView.findViewById(R.id.bubbleGiftPic)
        private val comboTextView: TextView = itemView.findViewById(R.id.bubbleComboText)
        private val numView: TextView = itemView.findViewById(R.id.bubbleNum)
        private val numLayout: LinearLayout = itemView.findViewById(R.id.bubbleNumLayout)
        /**
         * Null while the row is free or when its gift has a blank comboCode.
         */
        var comboKey: String? = null
        var available = true

        /**
         * Non-null only while a slide-out is running; playAnimation checks it to know whether the
         * row must be pulled back.
         */
        private var currentAnimator: Animator? = null
        /**
         * Cancelled and replaced on every update, so a row stays for dismissDelay after its latest
         * gift rather than its first.
         */
        private var dismissJob: Job? = null

        init {
            // A pivot on the left edge makes the count scale outward to the right instead of about
            // its centre.
            numLayout.pivotX = 0.0f
            numLayout.pivotY = 50.dp.toFloat()
            // INVISIBLE keeps the row's space, so rows don't shift as bubbles appear and
            // disappear.
            itemView.visibility = View.INVISIBLE
        }

        @SuppressLint("")
        fun bind(giftMessage: GiftMessage) {
            // Set first so a showGift arriving during the entrance animation either matches this
            // bubble by key or skips it.
            available = false
            comboKey = if (giftMessage.gift.comboCode.isBlank()) null else
                "${giftMessage.senderId}:${giftMessage.gift.comboCode}"
            // cachedUserEntity may return null, in which case the avatar and nick views are left
            // unchanged.
            AppDataProvider.forUser(giftMessage.senderId).cachedUserEntity()?.apply {
                avatarView.setImageURI(portrait)
                sendNickView.text = nick.truncate(6)
            }
            AppDataProvider.forUser(giftMessage.receiverId).cachedUserEntity()?.apply {
                receiveNickView.text = decodeBubbleString(charArrayOf()).intern() +
                        nick.truncate(6)
            }
            val url = GiftResourceManager.instance.getPic(giftMessage.gift.resId)
            giftPicView.setImageURI(url)
            // Listeners are replaced on each bind and capture this message, so taps always refer
            // to the latest bound gift; rapid repeat taps are dropped by isThrottled.
            avatarView.setOnClickListener { view ->
                if (isThrottled(view)) {
                    return@setOnClickListener
                }
                val job = GlobalScope.launch(Dispatchers.Main) {
                    avatarAction?.invoke(giftMessage.senderId)
                }
                job.attachJob(view)
            }
            itemView.setOnClickListener { view ->
                if (isThrottled(view)) {
                    return@setOnClickListener
                }
                val job = GlobalScope.launch(Dispatchers.Main) {
                    contentAction?.invoke(giftMessage)
                }
                job.attachJob(view)
            }
            val isCombo = giftMessage.gift.type == GiftType.COMBO.value
            comboTextView.visibility = if (isCombo) View.VISIBLE else View.GONE
            // For a combo with seq 0 and giftNum 5 the count reads 5; with seq 3 it reads 3; a
            // non-combo always reads giftNum.
            val seq = if (isCombo) {
                if (giftMessage.gift.seq == 0) giftMessage.gift.giftNum else giftMessage.gift.seq
            } else giftMessage.gift.giftNum
            numView.text = seq.toString()
            itemView.visibility = View.VISIBLE
            itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bubble_in)
                    .also {
                        it.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(animation: Animation?) {
                            }

                            // The dismissal timer starts only once the entrance animation ends, so
                            // the row stays visible for the entrance time plus dismissDelay.
                            override fun onAnimationEnd(animation: Animation?) {
                                dismissJob?.cancel()
                                dismissJob = scheduleDismiss()
                            }

                            override fun onAnimationStart(animation: Animation?) {
                            }

                        })
                    })
        }

        /**
         * Updates a row that is already showing the same combo; unlike bind, it uses seq directly
         * with no giftNum fallback.
         */
        fun playAnimation(giftMessage: GiftMessage) {
            dismissJob?.cancel()
            // Cancelling the running slide-out sets that listener's cancelled flag, so its end
            // callback doesn't free the bubble while it is reused.
            if (currentAnimator != null) {
                resetPosition()
            }
            numView.clearAnimation()
            numView.text = giftMessage.gift.seq.toString()
            // Both scale animations and the 300 ms fade-in start together; the 600 ms hold at full
            // alpha runs after the 900 ms scale, so the pulse lasts 1500 ms.
            AnimatorSet().apply {
                val animation = ObjectAnimator.ofFloat(numLayout, View.SCALE_X,
                        1.6f, 0.8f, 1.2f, 1.0f).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 900
                }
                val animation2 = ObjectAnimator.ofFloat(numLayout, View.SCALE_Y,
                        1.6f, 0.8f, 1.2f, 1.0f).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 900
                }
                val alphaAnimation3 = ObjectAnimator.ofFloat(numLayout, View.ALPHA, 0.0f, 1.0f)
                        .apply {
                            interpolator = DecelerateInterpolator()
                            duration = 300
                        }
                val alphaAnimation4 = ObjectAnimator.ofFloat(numLayout, View.ALPHA, 1.0f, 1.0f)
                        .apply {
                            interpolator = DecelerateInterpolator()
                            duration = 600
                        }
                play(animation).with(animation2).with(alphaAnimation3)
                play(alphaAnimation4).after(animation)
                start()
            }
            // Unlike bind, the timer starts immediately rather than after the animation; the
            // previous one was cancelled at the top.
            dismissJob = scheduleDismiss()
        }

        /**
         * Moves the row left by its own width over 700 ms, then resets and frees it so a queued
         * message can take its place.
         */
        private fun slideOut() {
            IKLog.i(logLine(decodeBubbleString(charArrayOf()).intern()))
            currentAnimator = ObjectAnimator.ofFloat(itemView, decodeKeyedString(charArrayOf()).intern(),
                    0.0f, -itemView.width.toFloat())
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            // Android calls onAnimationEnd after onAnimationCancel, so this
                            // per-listener flag is what stops a cancelled slide-out from freeing
                            // the row.
                            private var cancelled = false
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                if (cancelled) return
                                itemView.visibility = View.INVISIBLE
                                itemView.translationX = 0.0f
                                currentAnimator = null
                                comboKey = null
                                available = true
                                // The bubble is marked available before this call, so showInBubble
                                // takes the bind path.
                                showPending(this@GiftBubble)
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                cancelled = true
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }

                        })
                        duration = 700
                        start()
                    }
        }

        /**
         * Animates from the current offset back to 0 over 350 ms; this animator isn't stored in
         * currentAnimator, so later calls don't cancel it.
         */
        private fun resetPosition() {
            IKLog.i(logLine(decodeKeyedString(charArrayOf()).intern() + itemView.translationX))
            currentAnimator?.cancel()
            currentAnimator = null
            ObjectAnimator.ofFloat(itemView, decodeKeyedString(charArrayOf()).intern(),
                    itemView.translationX, 0.0f).apply {
                duration = 350
                start()
            }
        }

        /**
         * Each call creates its own MainScope; attachJob ties the job to the outer view, and the
         * caller keeps the result in dismissJob so it can be cancelled.
         */
        private fun scheduleDismiss() =
            MainScope().launch {
                delay(dismissDelay * 1000L)
                slideOut()
            }.attachJob(this@LinkGiftBubbleView)

    }

    companion object {
        private var cipherKey1: Char = 0x488e.toChar()
        private var cipherKey2: Char = 0xd4f1.toChar()
        private var cipherKey3: Char = 0x1e0a.toChar()
        private var cipherKey4: Char = 0x11fe.toChar()
        private var bubbleKey1: Char = 0x3edd.toChar()
        private var bubbleKey2: Char = 0xddad.toChar()
        private var bubbleKey3: Char = 0x7607.toChar()
        private var bubbleKey4: Char = 0xa6fb.toChar()
        private const val startKey: Long = 1774481795610497981L

        // Decodes the characters in pairs; the first decoded char holds the text length
        private fun decodeString(chars: CharArray): String {
            // the encoded text is empty in this tree: a string made from the argument stands in for it
            if (chars.isEmpty()) return chars.joinToString(",", "[", "]")
            // Works on two chars at a time, so the input length must be even; the first decoded
            // char gives the text length, which must be at most size minus 1.
            val result = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                cipherBlock(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4)
                result[index] = pair[0]
                result[index + 1] = pair[1]
                index += 2
            }
            return String(result, 1, result[0].code)
        }

        // Same pairwise decoding as decodeString, with the bubble keys
        private fun decodeBubbleString(chars: CharArray): String {
            // the encoded text is empty in this tree: a string made from the argument stands in for it
            if (chars.isEmpty()) return chars.joinToString(",", "[", "]")
            val result = CharArray(chars.size)
            val pair = CharArray(2)
            var index = 0
            while (index < chars.size) {
                pair[0] = chars[index]
                pair[1] = chars[index + 1]
                cipherBlock(pair, bubbleKey1, bubbleKey2, bubbleKey3, bubbleKey4)
                result[index] = pair[0]
                result[index + 1] = pair[1]
                index += 2
            }
            return String(result, 1, result[0].code)
        }

        // The first four decoded chars are a key block; the text follows them
        private fun decodeKeyedString(chars: CharArray): String {
            // Decoded chars 0 to 3 serve only as a key block and are left out of the returned
            // string.
            val decoded = xorDecode(startKey, chars)
            var index = 4
            while (index < decoded.size) {
                // At index 6, for example, the char is XORed with decoded[2] and with 2 times
                // startKey; the Long product may wrap, and only the low 16 bits survive toChar.
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor
                        ((index - 4) * startKey)).toInt().toChar()
                index++
            }
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
