package com.galleza.lovemoons

import android.content.Intent
import android.view.View
import com.quavatro.tenon.login.ui.PhoneLoginActivity

/** The account-safety rows: "bind a phone" opens the phone page in its bind mode. */
fun bindClick(activity: UserAccountSafeActivity, view: View) {
    activity.startActivity(Intent(activity, PhoneLoginActivity::class.java).putExtra("FROM_PHONE_LOGIN", "LOGIN_PHONE_BIND"))
}

/** Real-person verification: its screen (UserVerifyActivity) is not in the tree, so the row opens nothing yet. */
fun accountClick(activity: UserAccountSafeActivity, view: View) {
}
