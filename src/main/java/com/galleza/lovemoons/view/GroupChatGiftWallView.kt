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
import common.GiftPageAdapter
import common.GiftWallDisplay
import common.GiftWallPanel
import common.GiftWallPopup
import common.GiftWallPresenter
import util.DisplayUtils as ScreenUtils
import common.WalletManager

class GroupChatGiftWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), GiftWallPanel,
        GiftWallDisplay {

    private var giftWall: GiftWallPresenter? = null
    private var popup: GiftWallPopup? = null
    private var currentGift: GiftBean? = null
    private var pendingValue: Int = 0

    @SuppressLint("")
    private val adapter: GiftPageAdapter = GiftPageAdapter(GiftWallAdapter(this))

    init {
        inflate(context, R.layout.view_group_chat_gift_wall, this)
        setOnClickListener(GiftWallClickListener(this))
        findViewById<ViewPager>(R.id.giftWallViewPager).adapter = adapter
        findViewById<LinearLayout>(R.id.giftWallCharge).setOnClickListener(ChargeClickListener(context))
        findViewById<LinearLayout>(R.id.giftWallSendLayout).setOnClickListener(SendClickListener(this, context))
        findViewById<TextView>(R.id.giftWallSend).setOnClickListener(SendButtonClickListener(this))
        setupComboViews()
    }

    fun setPGiftWall(enabled: GiftWallPresenter?)
    {
        this.giftWall = enabled
        updateTabs()
    }

    fun getPGiftWall(): GiftWallPresenter? {
        return this.giftWall
    }

    override fun show() {
        this.visibility = VISIBLE
        val distance = ScreenUtils.dpToPxFloat(295f)
        startAnimation(TranslateAnimation(0f, 0f, distance, 0f).apply { duration = 200L })
        updateWallet()
    }

    @SuppressLint("")
    override fun updateCombo(path: String?, num: Int?, duration: Int?) {
        path?.let { findViewById<SafetySimpleDraweeView>(R.id.giftComboPic).setImageURI(it) }
        num?.let { findViewById<TextView>(R.id.giftComboNum).text = "$it" }
        duration?.let { findViewById<CircleProgressBar>(R.id.giftComboProgress).setProgress(it.toFloat()) }
    }

    override fun showCombo(show: Boolean) {
        findViewById<View>(R.id.giftWallCombo).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun updateWallet() {
        WalletManager.instance.fetchWallet { bean ->
            pendingValue = bean.gold
            findViewById<TextView>(R.id.giftWallGoldNum).text = "${bean.gold}"
        }
    }

    fun setUser(user: UserModel) {
        findViewById<GiftWallTopView>(R.id.giftWallTopView).setUser(user)
    }

    fun setUsers(users: List<UserModel>) {
        findViewById<GiftWallTopView>(R.id.giftWallTopView).setUsers(users)
        giftWall?.setUserIds(users.map { it.id }.toIntArray())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupComboViews() {
        findViewById<CircleProgressBar>(R.id.giftComboProgress).setProgressFormatter(ComboProgressFormatter)
        findViewById<View>(R.id.giftWallCombo).setOnTouchListener(ComboTouchListener(this))
    }

    private fun updateTabs() {
        giftWall?.gifts?.let { gifts ->
            if (gifts.isEmpty()) return
            // eight gifts per page
            adapter.setPages(gifts.windowed(8, 8, true))
            findViewById<SmartTabLayout>(R.id.giftWallTab).setViewPager(findViewById(R.id.giftWallViewPager))
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        val giftWall = giftWall ?: return
        giftWall.onWallVisibilityChanged(visibility == VISIBLE)
    }

    private fun hideWithAnimation() {
        giftWall?.onWallHidden()
        popup?.dismiss()
        val distance = ScreenUtils.dpToPxFloat(295f)
        startAnimation(TranslateAnimation(0f, 0f, 0f, distance).apply {
            duration = 200L
            setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationEnd(animation: android.view.animation.Animation) {
                    this@GroupChatGiftWallView.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: android.view.animation.Animation) {

                }

                override fun onAnimationStart(animation: android.view.animation.Animation) {

                }
            })
        })

    }

}
