/*
 * A bottom sheet that shows gifts in tabbed pages of eight, the coin balance, and the send, top-up
 * and combo controls. The constructor creates the pager adapter before inflating the layout, wires
 * the click listeners, and fills the tabs if GiftWallStore already has gifts. show() slides the
 * sheet up, re-reads the wallet and loads gifts the first time. hide() resets the touch handler,
 * dismisses the count popup and makes the view invisible only after the slide-down ends. Helpers
 * outside the class reach the private adapter, selected gift and count popup through the
 * companion's static accessors.
 */
package com.galleza.lovemoons.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.R
import com.galleza.lovemoons.bean.GiftBean
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import common.GiftWallComboListener
import common.GiftWallPopup
import common.GiftWallStore
import common.GiftWallTouchHandler
import common.GiftWallVisibility
import common.WalletObserver
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.GiftViewPagerAdapter
import util.dpToPx

class IMGiftWallView : ConstraintLayout, GiftWallVisibility, GiftWallComboListener {

  private var gold = 0
  /**
   * Set by setSelectedGift; giftItemUpdate enables the send button only while this is non-null.
   */
  private var gift: GiftBean? = null
  private var popup: common.GiftNumPopup? = null
  /** The gift the count shown was picked for (GiftSendClickListener starts the count over for another). */
  private var lastGift: GiftBean? = null

  constructor(context: Context) : this(context, null, 0)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    // The adapter is assigned before anything else because the pager setup below and refreshTabs
    // both read it.
    adapter = GiftViewPagerAdapter(GiftClickHandler(this, context))
    inflate(context, R.layout.view_im_gift_wall, this)
    // An empty click listener makes the sheet clickable, so taps on its blank areas are consumed
    // and do not reach the views behind it.
    setOnClickListener(View.OnClickListener {})

    findViewById<ViewPager>(R.id.giftWallViewPager).adapter = adapter

    findViewById<LinearLayout>(R.id.giftWallCharge).setOnClickListener {
      showChargeDialog(GiftSendInterceptEvent(context, this), it)
    }

    findViewById<LinearLayout>(R.id.giftWallSendLayout).setOnClickListener(GiftSendClickListener(this, context))

    findViewById<TextView>(R.id.giftWallSend).setOnClickListener {
      // The count update runs in a new MainScope coroutine, and hide() starts at once without
      // waiting for it to finish.
      MainScope().launch { GiftCountUpdateCoroutine(this@IMGiftWallView, it)() }
      hide()
    }
    initComboTouch()

    // This does nothing while the store is empty; in that case show() loads the gifts and calls
    // refreshTabs again.
    refreshTabs()
  }

  private val adapter: GiftViewPagerAdapter

  /**
   * This getter and the ones below call findViewById on every access; nothing is cached.
   */
  private val giftComboPic: SafetySimpleDraweeView get() = findViewById(R.id.giftComboPic)
  private val giftComboNum: TextView get() = findViewById(R.id.giftComboNum)
  private val giftComboProgress: CircleProgressBar get() = findViewById(R.id.giftComboProgress)
  private val giftWallCombo: FrameLayout get() = findViewById(R.id.giftWallCombo)
  private val giftWallGoldNum: TextView get() = findViewById(R.id.giftWallGoldNum)

  var pGiftWall: GiftWallTouchHandler? = null

  var buzId = 1

  override fun show() {
    visibility = View.VISIBLE
    // Slides the sheet up from 295dp below its resting place to 0 over 200 ms; hide() runs the
    // same path in reverse.
    TranslateAnimation(0F, 0F, dpToPx(295F), 0F).apply {
      duration = 200
      startAnimation(this)
    }
    updateWallet()
    if (GiftWallStore.gifts.isEmpty()) GiftWallStore.load { refreshTabs() }
    popUp.invoke()
  }

  private var popUp: () -> Unit = {}
  private var peekUp: () -> Unit = {}
  private fun hide() {
    pGiftWall?.reset()
    popup?.dismiss()

    TranslateAnimation(0F, 0F, 0F, dpToPx(295F)).apply {
      duration = 200
      setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {
        }

        override fun onAnimationEnd(p0: Animation?) {
          // Visibility changes only when the slide ends, so the animation stays visible;
          // onVisibilityChanged then reports false to pGiftWall.
          visibility = View.INVISIBLE
          peekUp()
        }

        override fun onAnimationStart(p0: Animation?) {
        }

      })
      startAnimation(this)
    }
  }

  /**
   * A null argument leaves that part of the combo display unchanged, so callers can update one
   * field at a time.
   */
  override fun onComboUpdate(url: String?, comboNum: Int?, progress: Int?) {
    url?.let {
      giftComboPic.setImageURI(it)
    }
    comboNum?.let {
      giftComboNum.text = "$it"
    }
    progress?.let {
      giftComboProgress.progress = it.toFloat()
    }
  }

  override fun setComboVisible(visible: Boolean) {
    giftWallCombo.visibility = if (visible) View.VISIBLE else View.INVISIBLE
  }

  override fun updateWallet() {
    // The observer callback stores the balance in gold and shows the same number in the label.
    WalletObserver.observe {
      gold = it.gold
      giftWallGoldNum.text = "${it.gold}"
    }
  }

  // Whole numbers are shown without a fractional part
  private fun formatNum(f: Float): String {
    val i = f.toInt()
    // For example, 2.5 gives i = 2 and a difference of 0.5, so it returns "2.5"; 3.0 gives a
    // difference of 0, so it returns "3".
    return if (f - i > 0) f.toString() else i.toString()
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun initComboTouch() {
    giftComboProgress.setProgressFormatter(object : CircleProgressBar.ProgressFormatter {
      override fun format(progress: Int, max: Int): CharSequence? {
        // Returning an empty string hides the numeric label inside the progress ring.
        return ""
      }
    })


    // If no touch handler is set, this returns false, so the touch is not consumed.
    giftWallCombo.setOnTouchListener { v, event -> pGiftWall?.onTouch(v, event) ?: false }
  }

  private fun refreshTabs() {
    val gifts = GiftWallStore.gifts

    // With 19 gifts, the windowed call below makes pages of 8, 8 and 3, because partial windows
    // are kept.
    if (gifts.isEmpty()) return
    // Eight gifts per page
    adapter.setUserInfo(gifts.windowed(8, 8, true))
    findViewById<SmartTabLayout>(R.id.giftWallTab)
        .setViewPager(findViewById<ViewPager>(R.id.giftWallViewPager))
  }

  // What kotlinx synthetic gave the helpers of this view (findCachedViewById).
  fun findCachedViewById(id: Int): View? = findViewById(id)

  /** A top-up asked from this wall (view/ChargeDialogCoroutine). */
  class GiftSendInterceptEvent(val context: Context, val giftWall: IMGiftWallView)

  /** The send button takes a gift or not (GiftClickHandler). */
  fun setSendEnabled(enabled: Boolean) {
    findViewById<View>(R.id.giftWallSend).isEnabled = enabled
  }

  /** After a gift is picked: the send button takes it. */
  fun giftItemUpdate() = setSendEnabled(gift != null)

  /** After a top-up the coins are read again. */
  fun onCharged() = updateWallet()

  companion object {
    @JvmStatic
    fun getGiftAdapter(view: IMGiftWallView) = view.adapter

    @JvmStatic
    fun getLastGift(view: IMGiftWallView) = view.lastGift

    /** The count list opened for the gift picked now. */
    @JvmStatic
    fun showNumPicker(view: IMGiftWallView, picker: common.GiftNumPopup) {
      view.popup = picker
      // Records which gift the count list was opened for, so a later pick of a different gift can
      // be detected.
      view.lastGift = view.adapter.getSelect()
    }

    @JvmStatic
    fun getPicker(view: IMGiftWallView) = view.popup

    @JvmStatic
    fun setGiftNumPopup(view: IMGiftWallView, picker: common.GiftNumPopup?) {
      view.popup = picker
    }

    @JvmStatic
    fun setSelectedGift(view: IMGiftWallView, gift: GiftBean) {
      view.gift = gift
    }

    @JvmStatic
    fun formatIntimacy(view: IMGiftWallView, value: Float) = view.formatNum(value)
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    // Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
    pGiftWall?.setVisibleState(visibility == View.VISIBLE)
  }

}
