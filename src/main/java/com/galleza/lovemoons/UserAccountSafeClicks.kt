package com.galleza.lovemoons

import android.content.Intent
import android.view.View
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import com.quavatro.tenon.login.ui.PhoneLoginActivity

/** The account-safety rows: "bind a phone" opens the phone page in its bind mode. */
fun bindClick(activity: UserAccountSafeActivity, view: View) {
    activity.startActivity(Intent(activity, PhoneLoginActivity::class.java).putExtra("FROM_PHONE_LOGIN", "LOGIN_PHONE_BIND"))
}

/** Real-person verification: opens the verification screen (UserVerifyActivity). */
fun accountClick(activity: UserAccountSafeActivity, view: View) {
    UserVerifyActivity.Builder(activity).start()
}
