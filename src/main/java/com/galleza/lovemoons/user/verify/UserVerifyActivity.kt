package com.galleza.lovemoons.user.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import app.AppViewModels
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.base.BaseFragment

/**
 * The user's real-person verification, in the stages of its model (UserVerifyModel.stage): 1 takes a photo of the
 * user (PreUserVerifyFragment), 2 shows the avatar and the photo and sends them (UserVerifyInputFragment), 3 is sent.
 * The photo screens that stage 2 starts (TintActivity, MEDIA_REQUEST_CODE) answer here.
 */
class UserVerifyActivity : BaseActivity() {

    private lateinit var model: UserVerifyModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = AppViewModels.forActivity(this).get(UserVerifyModel::class.java)
        model.stage.observe(this, Observer { showStage(it) })
        if (model.stage.value == null) model.stage.value = 1
    }

    private fun showStage(stage: Int?) {
        if (stage == 3) return finish()
        val fragment = if (stage == 2) UserVerifyInputFragment() else PreUserVerifyFragment()
        if (supportFragmentManager.findFragmentById(android.R.id.content)?.javaClass == fragment.javaClass) return
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != UserVerifyInputFragment.MEDIA_REQUEST_CODE || resultCode != RESULT_OK || data == null) return
        data.getStringExtra(UserVerifyPhotoFragment.EXTRA_PORTRAIT)?.let { model.portrait.value = it }
        data.getStringExtra(UserVerifyPhotoFragment.EXTRA_VERIFY)?.let { model.verify.value = it }
    }

    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(android.R.id.content)
        if (shown is BaseFragment && shown.onBackPressed()) return
        super.onBackPressed()
    }

    class Builder(private val context: Context) {
        /** Opens the verification screen; [onDone] runs once it has been opened. */
        fun start(onDone: (() -> Unit)? = null) {
            val intent = Intent(context, UserVerifyActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            onDone?.invoke()
        }
    }
}
