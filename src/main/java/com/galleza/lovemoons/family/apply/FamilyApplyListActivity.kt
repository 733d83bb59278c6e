/*
 * Builder passes the applicant list as Gson JSON in EXTRA_APPLIES, and onCreate parses it once and
 * builds the page in code as a scrolling column of rows. Each row shows the applicant's nick, or
 * the uid when there is no user, and has agree and refuse buttons. A tap sends one audit for that
 * single uid. Code 0 removes the row; any other code toasts the server's message.
 */
package com.galleza.lovemoons.family.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyApplyAuditParam
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyApplyListBean
import com.google.gson.Gson
import o.FamilyApi
import o.ToastUtils
import o.request

/**
 * The users waiting to join family [EXTRA_FID] (route FamilyApplyHandler, which loads api/chatgroup/family_apply_list
 * and hands the answer over): one row per applicant, whom the owner or a manager approves or refuses.
 */
class FamilyApplyListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        // Builder turns a null list into the JSON "null", and parsing that gives null, so the page
        // stays empty.
        val applies = Gson().fromJson(intent.getStringExtra(EXTRA_APPLIES), ApiChatGroupFamilyApplyListBean::class.java)
        applies?.list?.forEach { apply ->
            val row = LinearLayout(this)
            row.addView(TextView(this).apply {
                text = apply.user?.nick ?: apply.uid.toString()
                setPadding(24, 16, 24, 16)
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            for ((label, type) in listOf(R.string.family_apply_agree to AUDIT_AGREE, R.string.family_apply_refuse to AUDIT_REFUSE)) {
                row.addView(TextView(this).apply {
                    setText(label)
                    setPadding(24, 16, 24, 16)
                    // The listener keeps its own row, so the answer removes exactly that row.
                    setOnClickListener { audit(row, apply.uid, type) }
                })
            }
            list.addView(row)
        }
    }

    /** Approves or refuses [uid] (api/chatgroup/family_apply_audit); once the server took it, the row goes. */
    private fun audit(row: View, uid: Int, type: Int) {
        // The fid comes from the intent, or 0 when it is absent. If a second tap's answer arrives
        // after the row is gone, parent is null and nothing is removed.
        request(FamilyApi::class.java, { auditFamilyApply(ApiChatGroupFamilyApplyAuditParam(intent.getIntExtra(EXTRA_FID, 0), type, listOf(uid))) },
            success = { if (it.code == 0) (row.parent as? ViewGroup)?.removeView(row) else ToastUtils.show(it.message) })
    }

    class Builder(private val context: Context) {
        fun start(fid: Int, applies: ApiChatGroupFamilyApplyListBean?) {
            context.startActivity(Intent(context, FamilyApplyListActivity::class.java).apply {
                putExtra(EXTRA_FID, fid)
                putExtra(EXTRA_APPLIES, Gson().toJson(applies))
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    companion object {
        const val EXTRA_FID = "fid"
        const val EXTRA_APPLIES = "applies"
        /**
         * AUDIT_AGREE and AUDIT_REFUSE are sent as the audit's type: 1 approves, 2 refuses.
         */
        private const val AUDIT_AGREE = 1
        private const val AUDIT_REFUSE = 2
    }
}
