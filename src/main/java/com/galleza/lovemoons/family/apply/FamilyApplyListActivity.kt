package com.galleza.lovemoons.family.apply

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.family.http.ApiChatGroupFamilyApplyListBean
import com.google.gson.Gson

/**
 * The users waiting to join family [EXTRA_FID] (route FamilyApplyHandler, which loads api/chatgroup/family_apply_list
 * and hands the answer over): one row per applicant.
 */
class FamilyApplyListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(list) })
        val applies = Gson().fromJson(intent.getStringExtra(EXTRA_APPLIES), ApiChatGroupFamilyApplyListBean::class.java)
        applies?.list?.forEach { apply ->
            list.addView(TextView(this).apply {
                text = apply.user?.nick ?: apply.uid.toString()
                setPadding(24, 16, 24, 16)
            })
        }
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
    }
}
