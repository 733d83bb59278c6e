/*
 * A bottom panel for picking a gift and sending it to members chosen on its top row. show() slides
 * the panel up, refreshes the gold balance and fills the pager from GiftWallStore, loading the
 * store first when it is empty. Send reads the chosen gift, members and count, hands them to
 * onSend, then hides the panel. Hiding resets the presenter, dismisses any popup registered
 * through updateSendPopup and slides the panel down. The combo callbacks update the combo picture,
 * count and progress ring.
 */
package com.galleza.lovemoons.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import ui.GiftViewPagerAdapter as GiftPageAdapter
import common.GiftWallComboListener as GiftWallDisplay
import common.GiftWallVisibility as GiftWallPanel
import common.GiftWallPopup
import common.GiftWallStore
import common.GiftWallTouchHandler as GiftWallPresenter
import util.dpToPx
import common.WalletObserver

class GroupChatGiftWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), GiftWallPanel,
        GiftWallDisplay {

    /**
     * Set through setPGiftWall. onVisibilityChanged forwards the visible state to it and hiding
     * resets it; both steps are skipped while it is null.
     */
    private var giftWall: GiftWallPresenter? = null
    private var popup: GiftWallPopup? = null
    /**
     * Used by send only when the adapter reports no selection.
     */
    var currentGift: GiftBean? = null
    private var pendingValue: Int = 0

    @SuppressLint("")
    private val adapter: GiftPageAdapter = GiftPageAdapter(GiftWallAdapterHandler(this))

    /** The members picked and the gift with its count, when Send is pressed (the family chat sends it). */
    var onSend: (IntArray, GiftBean) -> Unit = { _, _ -> }

    /**
     * The layout must be inflated first, because every findViewById call below and in the other
     * methods looks up views inside it.
     */
    init {
        inflate(context, R.layout.view_group_chat_gift_wall, this)
        setOnClickListener(GiftWallClickListener(this))
        findViewById<ViewPager>(R.id.giftWallViewPager).adapter = adapter
        findViewById<LinearLayout>(R.id.giftWallCharge).setOnClickListener(GiftWallSendClickListener(context))
        findViewById<LinearLayout>(R.id.giftWallSendLayout).setOnClickListener(GiftWallClickHandler(this, context))
        findViewById<TextView>(R.id.giftWallSend).setOnClickListener { send() }
        setupComboViews()
    }

    fun setPGiftWall(enabled: GiftWallPresenter?)
    {
        this.giftWall = enabled
        // Rebuilding the tabs here shows any gifts the store already holds.
        updateTabs()
    }

    fun getPGiftWall(): GiftWallPresenter? {
        return this.giftWall
    }

    override fun show() {
        this.visibility = VISIBLE
        // Hiding uses the same 295dp, so the panel starts that far below its resting place and
        // slides up over 200ms.
        val distance = dpToPx(295f)
        startAnimation(TranslateAnimation(0f, 0f, distance, 0f).apply { duration = 200L })
        updateWallet()
        // With an empty store the tabs are built in the load callback; otherwise they are built at
        // once.
        if (GiftWallStore.gifts.isEmpty()) GiftWallStore.load { updateTabs() } else updateTabs()
    }

    @SuppressLint("")
    override fun onComboUpdate(path: String?, num: Int?, duration: Int?) {
        path?.let { findViewById<SafetySimpleDraweeView>(R.id.giftComboPic).setImageURI(it) }
        num?.let { findViewById<TextView>(R.id.giftComboNum).text = "$it" }
        duration?.let { findViewById<CircleProgressBar>(R.id.giftComboProgress).setProgress(it.toFloat()) }
    }

    override fun setComboVisible(show: Boolean) {
        // INVISIBLE keeps the combo's layout space, unlike GONE.
        findViewById<View>(R.id.giftWallCombo).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun updateWallet() {
        WalletObserver.observe { bean ->
            pendingValue = bean.gold
            findViewById<TextView>(R.id.giftWallGoldNum).text = "${bean.gold}"
        }
    }

    fun setUser(user: UserModel) {
        findViewById<GiftWallTopView>(R.id.giftWallTopView).setUser(user)
    }

    fun setUsers(users: List<UserModel>) {
        findViewById<GiftWallTopView>(R.id.giftWallTopView).setUsers(users)
        userIds = users.map { it.id }.toIntArray()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupComboViews() {
        findViewById<CircleProgressBar>(R.id.giftComboProgress).setProgressFormatter(GiftWallProgressFormatter)
        findViewById<View>(R.id.giftWallCombo).setOnTouchListener(GiftWallTouchListener(this))
    }

    private fun updateTabs() {
        GiftWallStore.gifts.let { gifts ->
            if (gifts.isEmpty()) return
            // eight gifts per page
            adapter.setUserInfo(gifts.windowed(8, 8, true))
            // The tab strip is bound again after the adapter's pages change.
            findViewById<SmartTabLayout>(R.id.giftWallTab).setViewPager(findViewById(R.id.giftWallViewPager))
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        val giftWall = giftWall ?: return
        giftWall.setVisibleState(visibility == VISIBLE)
    }

    private fun hideWithAnimation() {
        // Reset and dismiss happen before the slide begins, not when it ends.
        giftWall?.reset()
        popup?.dismiss()
        val distance = dpToPx(295f)
        startAnimation(TranslateAnimation(0f, 0f, 0f, distance).apply {
            duration = 200L
            setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationEnd(animation: android.view.animation.Animation) {
                    // Visibility changes only after the slide ends, so the panel stays drawn while
                    // it moves down.
                    this@GroupChatGiftWallView.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation) {

                }

                override fun onAnimationStart(animation: android.view.animation.Animation) {

                }
            })
        })

    }

    private var userIds = IntArray(0)

    /** The gift picked goes, with the count shown, to the members picked on the top row. */
    private fun send() {
        // The adapter's selection wins over currentGift. With neither one, nothing is sent and the
        // panel stays open.
        val gift = adapter.getSelect() ?: currentGift ?: return
        val ids = findViewById<GiftWallTopView>(R.id.giftWallTopView).selectUsers.map { it.id }.toIntArray()
        // If no members are chosen, send returns without hiding the panel.
        if (ids.isEmpty()) return
        // "x10" becomes 10, and text that is not a number falls back to 1.
        val num = findViewById<TextView>(R.id.giftWallNum).text.toString().removePrefix("x").toIntOrNull() ?: 1
        // The count goes on a copy, so the selected bean itself is left unchanged.
        onSend(ids, gift.copy(num = num))
        hideWithAnimation()
    }

    /** The gift picked on the wall (GiftWallAdapterHandler). */
    fun showGiftBean(gift: GiftBean) {
        currentGift = gift
    }

    /** The send button waits while the wall is loading. */
    fun setLoading(loading: Boolean) {
        findViewById<View>(R.id.giftWallSend).isEnabled = !loading
    }

    // What kotlinx synthetic gave the helpers of this view (findCachedViewById).
    fun findCachedViewById(id: Int): View? = findViewById(id)

    companion object {
        /** The count list open now (GiftWallLoadCoroutine), null once it has closed; hiding the wall closes it. */
        @JvmStatic
        fun updateSendPopup(view: GroupChatGiftWallView, popup: GiftWallPopup?) {
            // hideWithAnimation dismisses the stored popup; passing null clears it.
            view.popup = popup
        }
    }

}
