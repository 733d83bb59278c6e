/*
 * Lets the user pick a gender on one screen and then either submit it or leave. Tapping a male or
 * female tile stores the choice in gender and restyles both tiles. The companion's handlers route
 * clicks to openEnterSheet or saveProfile. Submitting hands an observer of the current user to the
 * data provider. Leaving refreshes the user session, launches a route and finishes. While gender
 * still holds 3, both the sheet and a submit return early.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.dialog.SexEnterDialog
import com.gyf.immersionbar.ImmersionBar
import com.galleza.lovemoons.repository.user.UserModelWrapper
import o.AppDataProvider
import o.UriRouter
import o.observeUser
import common.UserManager as UserSession

class SexCompleteActivity : BaseActivity() {

  // 3 = nothing chosen yet, 1 = male, 0 = female
  internal var gender: Int = 3

  /**
   * Read-only view of gender for code outside the activity; it holds 3 until a tile is tapped.
   */
  val selectedSex: Int
    get() = gender

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_complete_sex)
    initViews()
  }

  private fun initViews() {
    // Sizes the spacer to the status bar height, so the title row starts below the status bar.
    findViewById<Space>(R.id.titleGuideline).layoutParams =
      LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImmersionBar.getStatusBarHeight(this))
    findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
    findViewById<FrameLayout>(R.id.maleFl).setOnClickListener { applyGender(true) }
    findViewById<FrameLayout>(R.id.femaleFl).setOnClickListener { applyGender(false) }
    findViewById<TextView>(R.id.enterTv).setOnClickListener(SexCompleteClickListener(this))
    findViewById<TextView>(R.id.skipTv).setOnClickListener(SkipClickListener(this))
  }

  /**
   * Each call sets the image, background and check mark of both tiles, so only the last tap
   * decides the look; tapping the same tile again repeats the same state.
   */
  private fun applyGender(male: Boolean) {
    if (male) {
      gender = 1
      findViewById<ImageView>(R.id.maleIv).setImageResource(R.mipmap.login_ic_gender_male_select)
      findViewById<TextView>(R.id.maleTv).setBackgroundResource(R.drawable.shape_74d2f6_13)
      findViewById<ImageView>(R.id.maleCheckIv).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.femaleIv).setImageResource(R.mipmap.login_ic_gender_female)
      findViewById<TextView>(R.id.femaleTv).setBackgroundResource(R.drawable.shape_fe8699_13_50)
      findViewById<ImageView>(R.id.femaleCheckIv).visibility = View.GONE
    } else {
      gender = 0
      findViewById<ImageView>(R.id.maleIv).setImageResource(R.mipmap.login_ic_gender_male)
      findViewById<TextView>(R.id.maleTv).setBackgroundResource(R.drawable.shape_74d2f6_13_50)
      findViewById<ImageView>(R.id.maleCheckIv).visibility = View.GONE
      findViewById<ImageView>(R.id.femaleIv).setImageResource(R.mipmap.login_ic_gender_female_select)
      findViewById<TextView>(R.id.femaleTv).setBackgroundResource(R.drawable.shape_fe8699_13)
      findViewById<ImageView>(R.id.femaleCheckIv).visibility = View.VISIBLE
    }
    // The enter button is restyled once any gender is chosen and never reset, since no path sets
    // gender back to 3.
    findViewById<TextView>(R.id.enterTv).setBackgroundResource(R.drawable.bg_action_button)
  }

  // submit: send the chosen gender with the user's nick and birthday; otherwise leave without saving
  fun saveProfile(submit: Boolean) {
    // Leaving ends the screen without sending gender, even when one was chosen.
    if (!submit) {
      onSexCompleted()
      return
    }
    // With no choice made, a submit does nothing and the screen stays open.
    if (gender == 3) {
      return
    }
    // The observer is given this activity, so it is the observer that acts on the user data it
    // receives.
    AppDataProvider.instance.observeUser(this, SexCompleteUserObserver<UserModelWrapper>(this))
  }

  // the chosen gender's sheet: its enter button sends the choice
  fun openEnterSheet() {
    // A true second argument means male was chosen (gender 1); false means female (gender 0).
    if (gender == 3) return
    SexEnterDialog(this, gender == 1, SexCompleteActionCallback(SexCompleteFlagClickListener(this))).showDialog()
  }

  fun onSexCompleted() {
    showFloatWindow()
    finish()
  }

  private fun showFloatWindow() {
    // Refreshes the session first, then launches the route built by decode.
    UserSession.getInstance().refresh()
    UriRouter.launch(this, decode(byteArrayOf(), null, null, 127).intern())
  }

  companion object {
    private val stringTable: CharArray = charArrayOf()
    private val stringKey: Int = 151
    private val bytesMode: Boolean = true
    private val charsMode: Boolean = true

    fun handleClick(activity: SexCompleteActivity) = activity.openEnterSheet()

    /**
     * handleCallback fixes submit to true, so a callback can only submit, while handleFlaggedClick
     * lets the caller choose.
     */
    fun handleFlaggedClick(activity: SexCompleteActivity, submit: Boolean) = activity.saveProfile(submit)

    fun handleCallback(activity: SexCompleteActivity) = handleFlaggedClick(activity, true)

    /**
     * No extras are passed, so every start begins with gender at 3.
     */
    fun start(context: Context) {
      context.startActivity(Intent(context, SexCompleteActivity::class.java))
    }

    // Rebuilds an encoded string constant from the lookup table, reading the indices backwards.
    private fun decode(bytes: ByteArray?, chars: CharArray?, ints: IntArray?, offset: Int): String {
      val table = stringTable
      val key = stringKey
      // The two flags pick which input array is read: bytes are indexed with offset added, ints
      // and chars with offset subtracted. Each table char minus key becomes one output char, and
      // the input is read last to first.
      if (bytesMode) {
        val length = bytes!!.size
        return String(CharArray(length) { i -> table[bytes[length - 1 - i] + offset] - key })
      }
      if (!charsMode) {
        val length = ints!!.size
        return String(CharArray(length) { i -> table[ints[length - 1 - i] - offset] - key })
      }
      val length = chars!!.size
      return String(CharArray(length) { i -> table[chars[length - 1 - i].code - offset] - key })
    }
  }
}
