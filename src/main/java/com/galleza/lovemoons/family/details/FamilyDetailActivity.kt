package com.galleza.lovemoons.family.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.FamilyJoin
import com.galleza.lovemoons.FamilyGroupChatActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.family.bean.FamilyDetailModel
import com.galleza.lovemoons.view.FamilyGroupChatMemberListDialog
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import o.ApiClient
import o.FamilyApi
import o.ToastUtils

/**
 * A family's page (api/chatgroup/family_info): its portrait, name, member count and notice; a member goes on from
 * here to the family's group chat, one who is neither a member nor has applied may apply to join (FamilyJoin).
 */
class FamilyDetailActivity : BaseActivity() {

    val familyId: Int get() = intent.getIntExtra(EXTRA_FID, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_detail)
        findViewById<View>(R.id.familyDetailChat).setOnClickListener {
            FamilyGroupChatActivity.start(this, familyId, name = findViewById<TextView>(R.id.familyDetailName).text.toString())
        }
        findViewById<View>(R.id.familyDetailMembers).setOnClickListener { FamilyGroupChatMemberListDialog(this, familyId, null).showDialog() }
        findViewById<View>(R.id.familyDetailInvite).setOnClickListener { FamilyInviteFriendsChatListDialog(this).show() }
        findViewById<View>(R.id.familyDetailJoin).setOnClickListener {
            FamilyJoin.showJoin(this, familyId) { applied -> if (applied) load() }
        }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        ApiClient.launchRequest(FamilyApi::class.java, { it.getFamilyInfo(familyId) }, success = { response ->
            val family = response.data
            if (response.code == 0 && family != null) show(family) else response.message?.let { ToastUtils.show(it) }
        }, fail = { response -> response.message?.let { ToastUtils.show(it) } }, coroutineScope = lifecycleScope)
    }

    private fun show(family: FamilyDetailModel) {
        findViewById<SafetySimpleDraweeView>(R.id.familyDetailAvatar).setImageURI(family.portrait)
        findViewById<TextView>(R.id.familyDetailName).text = family.name
        findViewById<TextView>(R.id.familyDetailMembers).text = getString(R.string.family_detail_members, family.memberCount)
        findViewById<TextView>(R.id.familyDetailNotice).text = family.notice
        findViewById<View>(R.id.familyDetailChat).visibility = if (family.role > 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.familyDetailInvite).visibility = if (family.role > 0) View.VISIBLE else View.GONE
        // one who neither belongs to the family nor has applied may apply to join
        findViewById<View>(R.id.familyDetailJoin).visibility = if (family.status == 0) View.VISIBLE else View.GONE
    }

    companion object {
        const val EXTRA_FID = "fid"

        fun createIntent(context: Context, fid: Int): Intent =
            Intent(context, FamilyDetailActivity::class.java).putExtra(EXTRA_FID, fid).apply {
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Opens family [fid]'s page once the family is known; the answer (null when there is no such family)
         * comes when the page opens or fails to, so a caller can end its loading state.
         */
        fun start(context: Context, fid: Int): LiveData<FamilyDetailModel?> {
            val result = MutableLiveData<FamilyDetailModel?>()
            ApiClient.launchRequest(FamilyApi::class.java, { it.getFamilyInfo(fid) }, success = { response ->
                val family = response.data?.takeIf { response.code == 0 }
                if (family != null) context.startActivity(createIntent(context, fid)) else response.message?.let { ToastUtils.show(it) }
                result.postValue(family)
            }, fail = { response -> response.message?.let { ToastUtils.show(it) }; result.postValue(null) }, reqBack = { if (it == null) result.postValue(null) })
            return result
        }
    }
}
