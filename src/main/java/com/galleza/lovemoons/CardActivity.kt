/*
 * Shows a vertical list of voice cards, one page per card, scrolled to a chosen start page.
 * Starter and Launcher build the intent through intentOf. The cards travel as a Gson JSON array,
 * and each builder adds either the owner or the editable flag. onCreate parses that array into
 * `cards`, which CardAdapter reads on every bind. Each card id gets one CardPlayHolder, kept in
 * adapter.holders, reused across rebinds and stopped in onDestroy. Likes go through like(), which
 * marks the card liked unless the server reports a BLACK relation. voiceCardViewModel2 builds a
 * VoiceCardViewModel from the application's AndroidViewModelFactory.
 */
package com.galleza.lovemoons

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.bean.LikeRequestResult
import com.galleza.lovemoons.bean.VoiceCardBean as CardBean
import com.galleza.lovemoons.voicecard.CardPlayHolder
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quavatro.ingkee.common.plugin.model.UserModel
import o.CardRelationApi
import o.request
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import com.galleza.lovemoons.viewmodel.VoiceCardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import o.AppContext
import util.ClickGuard
import util.JobBinder as JobViewBinder
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory as ViewModelFactory

class CardActivity : BaseActivity() {

    /** Opens the cards of [user], showing the one at [position]. */
    class Starter(private val context: Context, private val position: Int, private val cards: Array<CardBean>, private val user: UserModel, private val from: Int) {
        /**
         * The owner is cast to Parcelable and stored under KEY_USER so each page can name it; no
         * editable flag is set, so the menu button stays hidden for these opens.
         */
        fun start() = context.startActivity(intentOf(context, cards.toList(), position).putExtra(KEY_USER, user as Parcelable))
    }

    /** Opens [cards] (of [total] in all); [editable] is false for cards shown to their owner's visitors. */
    class Launcher(private val context: Context, private val total: Int, vararg val cards: CardBean, private val editable: Boolean) {
        /**
         * Always opens at page 0. The editable flag under KEY_EDITABLE is what onBindViewHolder
         * later reads to show or hide the menu button.
         */
        fun start() = context.startActivity(intentOf(context, cards.toList(), 0).putExtra(KEY_EDITABLE, editable))
    }

    /**
     * The adapter's only data source. It is filled once in onCreate and replaced wholesale by the
     * MyVoiceCards callback, so any change here needs a notify call on the adapter.
     */
    val cards = ArrayList<CardBean>()

    /**
     * Assigned in onCreate before the RecyclerView receives it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardLayoutManager: LinearLayoutManager

    /**
     * Created with the activity as an inner class, so it reads `cards` and `intent` directly
     * instead of holding copies.
     */
    private val adapter = CardAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card)
        // A missing extra falls back to "[]", so the list starts empty and getItemCount is 0
        // rather than the parse failing; a JSON array of three cards gives three pages.
        cards.addAll(Gson().fromJson(intent.getStringExtra(KEY_CARDS) ?: "[]", Array<CardBean>::class.java))
        findViewById<View>(R.id.cardBack).setOnClickListener(CardBackClickListener(this))
        cardLayoutManager = CardActivityRecyclerLayoutManager(this, this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.cardList).apply {
            layoutManager = cardLayoutManager
            adapter = this@CardActivity.adapter
        }
        // Runs after the adapter is attached so the scroll has items to land on; Starter passes
        // the tapped index, Launcher passes 0, and an absent extra also means 0.
        cardLayoutManager.scrollToPosition(intent.getIntExtra(KEY_POSITION, 0))
    }

    /**
     * Plays only when the view's tag is a CardPlayHolder; any other tag, or none, makes the safe
     * cast null and nothing happens. CardClickListener calls this on the main dispatcher.
     */
    fun onCardClick(view: View) {
        (view.tag as? CardPlayHolder)?.play(view)
    }

    override fun onDestroy() {
        // Every player created while binding is stopped before the activity itself is torn down.
        adapter.holders.forEach { it.stop() }
        super.onDestroy()
    }

    /** One page a card: its text, play and like. */
    inner class CardAdapter : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

        /**
         * Grows by one player per distinct card id ever bound and never shrinks, even when the
         * MyVoiceCards callback removes cards.
         */
        val holders = ArrayList<CardPlayHolder>()

        val outer: CardActivity get() = this@CardActivity

        /** The pages' animation once parsed (CardVideoParseCallback), and the rows waiting for it. */
        var videoEntity: SVGAVideoEntity? = null
        var pendingHolders: MutableList<CardViewHolder>? = null

        inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val outer: CardAdapter get() = this@CardAdapter

            var video: SVGAVideoEntity? = null

            fun bindVideo(entity: SVGAVideoEntity) {
                video = entity
            }

            /** The cards' owner, named over the card (UserModelConsumer, for cards opened with [Starter]). */
            fun bindUser(user: UserModel) {
                itemView.findViewById<TextView>(R.id.cardUser).text = user.nick
            }

            /** An action of the page's menu; ReportSuspendAction runs it. */
            inner class ClickItem(private val onClick: () -> Unit) { fun getOnClick() = onClick }
        }

        /**
         * Follows cards.size at call time, which is why the manage callback calls
         * notifyDataSetChanged after replacing the list.
         */
        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_page, parent, false))

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val card = cards[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.cardText).text = card.captionText
            // Hands this row the owner extra, which is null when the page was opened through
            // Launcher.
            UserModelConsumer<UserModel?>(holder).onValue(intent.getParcelableExtra(KEY_USER))
            val play = view.findViewById<TextView>(R.id.cardPlay)
            // one player a card: a row bound again (a like) shows the same player's state
            val player = holders.firstOrNull { it.card.id == card.id } ?: CardPlayHolder(card) { _ -> cards.indexOfFirst { it.id == card.id }.takeIf { it >= 0 }?.let { notifyItemChanged(it) } }.also { holders.add(it) }
            // The label is read from the player on each bind, so the player's notifyItemChanged is
            // what flips it between play and stop.
            play.setText(if (player.isPlaying) R.string.voice_card_stop else R.string.voice_card_play)
            play.setOnClickListener(CardPlayClickListener(player))
            view.findViewById<View>(R.id.cardShare).setOnClickListener(ShareClickListener(holder, card, card.captionText))
            view.findViewById<TextView>(R.id.cardLike).apply {
                setText(if (card.isLike == 1) R.string.voice_card_liked else R.string.voice_card_like)
                // Once isLike is 1 the button is disabled, so a card can't be liked a second time
                // from this page.
                isEnabled = card.isLike != 1
                // The position is captured at bind time; like() later refreshes that row.
                setOnClickListener { like(card, position) }
            }
            // the owner's own cards (MyVoiceCards): the sheet to make one the default or delete it
            view.findViewById<View>(R.id.cardMore).apply {
                // Hidden unless KEY_EDITABLE is true, and only Launcher ever sets it.
                visibility = if (intent.getBooleanExtra(KEY_EDITABLE, false)) View.VISIBLE else View.GONE
                // The callback swaps in the whole new list and rebinds every page. It closes the
                // activity when no card is left, so an empty pager never stays on screen.
                setOnClickListener { MyVoiceCards.manage(this@CardActivity, card, cards.toList()) { mine -> cards.clear(); cards.addAll(mine); notifyDataSetChanged(); if (mine.isEmpty()) finish() } }
            }
        }
    }

    /** The card's first action (CardActionLambda, action 1): the like. */
    fun handlePrimaryCardAction(card: CardBean, position: Int) = like(card, position)

    /** The card's second action (CardActionLambda, action 2): nothing in this tree tells what it does. */
    fun handleSecondaryCardAction(card: CardBean, position: Int) {}

    private fun like(card: CardBean, position: Int) {
        // LikeLogAction sees every response before the relation check decides whether the card
        // changes.
        request(CardRelationApi::class.java, { sendCardLike(card, 1) }, { response ->
            LikeLogAction(1)(response) // a user who blocked me: the server's message as a toast
            // Any relation other than BLACK marks the card liked. When response.data is null, the
            // safe call gives null, which is never equal to the ordinal, so the card is marked
            // liked as well.
            if (response.data?.mUserRelation != LikeRequestResult.Relation.BLACK.ordinal) {
                card.isLike = 1
                // Rebinding the row turns the text to "liked" and disables the button through
                // onBindViewHolder.
                adapter.notifyItemChanged(position)
            }
        })
    }

    /** The like of a card. */
    class LikeClickListener {

        /** One like request; [loveState] keeps whether it was the card's first like (LikeFirstLoveAction). */
        class LikeRequestTask(private val loveState: LoveState = LoveState()) {
            companion object {
                /**
                 * The only way to read a task's private loveState from outside the class.
                 */
                fun accessLoveState(task: LikeRequestTask): LoveState = task.loveState
            }
        }

        /** The card's love state: whether the like was its first. */
        class LoveState {
            /**
             * Starts false; the private setter leaves setFirstLoved as the only way to change it
             * from outside.
             */
            var firstLoved = false
                private set

            fun setFirstLoved(loved: Boolean) {
                firstLoved = loved
            }
        }
    }

    /** An animation parsed once (AnimationParseListener) and handed to the listeners that asked for it meanwhile. */
    class SvgaLoader {
        interface Listener {
            fun onAnimationLoaded(animation: SVGAVideoEntity)
        }

        var animation: SVGAVideoEntity? = null
        var pendingListeners: MutableList<Listener>? = null
    }

    companion object {
        /**
         * These four keys are shared by intentOf, Starter and Launcher on the writing side and by
         * onCreate and onBindViewHolder on the reading side; renaming one means changing both
         * sides.
         */
        private const val KEY_CARDS = "cards"
        private const val KEY_POSITION = "position"
        private const val KEY_USER = "user"
        private const val KEY_EDITABLE = "editable"

        /** The member CardActivityUrlRef refers to; its name is hidden and nothing in the tree tells what it runs. */
        fun callReferencedFunction(activity: CardActivity) {}

        /**
         * The cards go in as a JSON string rather than as parcels, and onCreate parses them back
         * with the same Gson type.
         */
        private fun intentOf(context: Context, cards: List<CardBean>, position: Int) =
            Intent(context, CardActivity::class.java).putExtra(KEY_CARDS, Gson().toJson(cards)).putExtra(KEY_POSITION, position)
    }

    /**
     * Plays a card on click unless ClickGuard reports the click as a repeat; in that case
     * onCardClick is never reached.
     */
    class CardClickListener(
        private val activity: CardActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // The counters live in the companion, so every listener instance shares them, and each
            // is kept in 0..127 by % 128. Starting from lotteryIndex 1, clickIndex is 16 and
            // firstIndex becomes 16.
            val clickIndex = lotteryIndex + 15
            firstIndex = clickIndex % 128
            if (ClickGuard.isRepeatedClick(view)) {
                val repeatIndex = lotteryIndex + 81
                firstIndex = repeatIndex % 128
                if (repeatIndex % 2 != 0) {
                    // Dereferences a null receiver
                    throw NullPointerException()
                }
            } else {
                // The launch is posted to the main dispatcher, so playback starts after this click
                // handler returns, not inside it.
                val launch = GlobalScope.launch(Dispatchers.Main) {
                    activity.onCardClick(view)
                }
                (decodeQualifications(
                    intArrayOf(),
                    URLUtil.isAboutUrl("about:"), byteArrayOf(),
                ) as java.lang.String).intern()
                // Ties the launched job to the clicked view through JobViewBinder.
                JobViewBinder.bind(launch, view)
            }
        }

        companion object {
            private var lotteryIndex = 1
            private var firstIndex = 0
            private var qualificationChars = charArrayOf()

            // Decodes a string from the shared character table
            private fun decodeQualifications(
                inputArray: IntArray,
                isFirstFlag: Boolean,
                keyArray: ByteArray?,
            ): String {
                // Reads entries 0 to 3 of inputArray unconditionally, and entry 4 when the even
                // branch below divides, so callers must supply at least that many values.
                val posStart = inputArray[0]
                val lenOfString = inputArray[1]
                val startIndex = inputArray[2]
                val offSet = inputArray[3]
                val utcArray = qualificationChars
                val originArray = CharArray(lenOfString)
                System.arraycopy(utcArray, posStart, originArray, 0, lenOfString);
                if (keyArray != null) {
                    var pos1 = 0
                    val outputMIArray = CharArray(originArray.size)
                    for (index in 0..<lenOfString) {
                        if (keyArray[index].toInt() == 1) {
                            // With key byte 1, the output is the doubled code plus one, minus the
                            // previous output character; otherwise the plus one is dropped. Each
                            // output therefore chains on the one before, and pos1 starts at 0.
                            outputMIArray[index] = (originArray[index].code shl 1).plus(1)
                                .minus(pos1.toChar().code).toChar()
                        } else {
                            outputMIArray[index] =
                                ((originArray[index].code) shl 1).minus(pos1.toChar().code).toChar()
                        }
                        pos1 = outputMIArray[index].code
                    }
                    outputMIArray.copyInto(originArray, 0);
                }
                if (offSet > 0) {
                    val copyArray = CharArray(lenOfString)
                    originArray.copyInto(copyArray, 0);
                    val partLength = lenOfString - offSet
                    // Rotates the slice left by offSet. With length 5, offSet 2 and chars a b c d
                    // e, the first two land at positions 3 and 4 and the rest move to the front,
                    // giving c d e a b.
                    copyArray.copyInto(originArray, partLength, 0, offSet);
                    copyArray.copyInto(originArray, 0, offSet, copyArray.size);
                }
                if (isFirstFlag) {
                    val copyArray = CharArray(lenOfString)
                    val reverseIndex =
                        lotteryIndex + 95
                    firstIndex = reverseIndex % 128
                    if (reverseIndex % 2 != 0) {
                        for (index in 1..<lenOfString) {
                            copyArray[index] = originArray[originArray.size - index - 1]
                            try {
                                val stepIndex =
                                    lotteryIndex + 101
                                firstIndex = stepIndex % 128
                            } catch (e: Exception) {
                                throw e
                            }

                        }
                    } else {
                        // Even counter: reverses the whole slice into copyArray, last character
                        // first.
                        for (index in 0..<lenOfString) {
                            copyArray[index] = originArray[originArray.size - index - 1]
                            try {
                                val stepIndex =
                                    lotteryIndex + 101
                                firstIndex = stepIndex % 128
                            } catch (e: Exception) {
                                throw e
                            }

                        }
                    }
                    copyArray.copyInto(originArray, 0);
                }
                // Each step moves lotteryIndex from firstIndex. An even step divides the code by
                // inputArray[4] and jumps 53 places ahead; an odd step subtracts startIndex and
                // advances one place.
                if (startIndex > 0) {
                    var index = 0
                    while (index < lenOfString) {
                        val stepIndex =
                            firstIndex + 11
                        lotteryIndex = stepIndex % 128
                        if (stepIndex % 2 == 0) {
                            originArray[index] = (originArray[index].code / inputArray[4]).toChar()
                            index += 53
                        } else {
                            originArray[index] = (originArray[index].code - inputArray[2]).toChar()
                            index++
                        }
                    }
                }
                return String(originArray)
            }
        }
    }

    /**
     * A function object that hands back a VoiceCardViewModel; invoking it goes through
     * createViewModel.
     */
    internal object voiceCardViewModel2 : () -> VoiceCardViewModel {
        override operator fun invoke(): VoiceCardViewModel {
            val invokeIndex =
                packageIndex + 105
            firstIndex = invokeIndex % 128
            val any2: VoiceCardViewModel
            if (invokeIndex % 2 != 0) {
                any2 = createViewModel()
                // Always throws ArithmeticException
                29 / 0
            } else {
                any2 = createViewModel()
            }
            return any2
        }

        private var lotteryIndex = 0
        private var firstIndex = 0
        private var bytesMode = false
        private var reverseMode = false
        private var alphabet = charArrayOf()
        private var packageIndex = 0

        fun createViewModel(): VoiceCardViewModel {
            val createIndex =
                firstIndex + 115
            packageIndex = createIndex % 128
            val it: ViewModelFactory.Companion =
                ViewModelFactory.Companion
            // AndroidViewModelFactory.create builds a new instance on every call, so each invoke
            // returns a fresh VoiceCardViewModel that no activity's ViewModelStore holds.
            val application: Application = AppContext.getApplication()
            (decodeString(
                null,
                null,
                byteArrayOf(),
                (ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).plus(126),
            )
                    as java.lang.String).intern()

            val any = it.getInstance(
                application
            ).create(VoiceCardViewModel::class.java)

            val doneIndex =
                firstIndex + 101
            packageIndex = doneIndex % 128

            return any
        }

        /**
         * bytesMode true sends every decodeString call into the bytes branch; reverseMode only
         * matters when bytesMode is false.
         */
        private fun initStatics() {

            lotteryIndex = 63
            reverseMode = true
            alphabet = charArrayOf()
            bytesMode = true

        }

        // Decodes a string from the alphabet table, reading the source array back to front
        private fun decodeString(
            codes: IntArray?,
            obfChars: CharArray?,
            bytes: ByteArray?,
            xor: Int
        ): String {
            val decodeIndex =
                packageIndex + 67
            firstIndex = decodeIndex % 128
            // Taken from lotteryIndex, which initStatics sets to 63, and subtracted from every
            // output character.
            var specAlp = lotteryIndex
            val builder = StringBuilder()
            if (bytesMode != true) {
                if (reverseMode) {
                    val charsIndex =
                        firstIndex + 49
                    packageIndex = charsIndex % 128
                    for (i in obfChars!!.indices.reversed()) {
                        val c0 = alphabet[obfChars[i].code - xor]
                        val c1 = (c0.code - specAlp).toChar()
                        builder.append(c1)
                    }
                    val doneIndex =
                        firstIndex + 109
                    packageIndex = doneIndex % 128
                    return builder.toString()
                } else {
                    for (i in codes!!.indices.reversed()) {
                        val c0 = alphabet[codes[i] - xor]
                        val c1 = (c0.code - specAlp).toChar()
                        builder.append(c1)
                    }
                    return builder.toString()
                }
            } else {
                // Walks the bytes last to first, looks each one up in the alphabet at byte plus
                // xor, then shifts the result down by specAlp.
                for (i in bytes!!.indices.reversed()) {
                    val c0 = alphabet[bytes[i] + xor]
                    val c1 = (c0.code - specAlp).toChar()
                    builder.append(c1)
                }
                return builder.toString()
            }
        }

        /**
         * Runs once, on the object's first access: packageIndex goes to 1, initStatics runs, and
         * then packageIndex becomes (0 + 51) % 128, which is 51.
         */
        init {
            packageIndex = 1
            initStatics()
            val any = firstIndex + 51
            packageIndex = any % 128
            any % 2
        }
    }
}
