package com.galleza.lovemoons

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.family.FamilyEntryActivity
import com.galleza.lovemoons.repository.entity.UserModelEntity
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import com.quavatro.ingkee.network.diagnose.ui.CheckNetworkActivity
import common.UserManager
import o.HostConfig
import o.AppDataProvider
import o.VisitRecordApi
import o.observeUser
import o.request
import util.ClickGuard

/** The own page tab of the home screen: the signed-in user's card and the entry to the settings. */
class MinePageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mine_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mineSettings).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) NotifySettingActivity.start(it.context)
        }
        view.findViewById<View>(R.id.mineFriends).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) FriendListActivity.start(it.context)
        }
        view.findViewById<View>(R.id.mineTimeline).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) TimelineFeedActivity.start(it.context)
        }
        view.findViewById<View>(R.id.mineVoiceCards).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) VoiceCardFeedActivity.Builder(it.context).launch()
        }
        view.findViewById<View>(R.id.mineMyCards).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) MyVoiceCards.open(it.context)
        }
        view.findViewById<View>(R.id.mineLikedCards).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) LikedListActivity.Builder(it.context).start()
        }
        view.findViewById<View>(R.id.mineFamilies).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) FamilyEntryActivity.Builder(it.context).start()
        }
        view.findViewById<View>(R.id.mineLevel).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) LevelSettingActivity.start(it.context)
        }
        view.findViewById<View>(R.id.minePrivacy).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) it.context.startActivity(Intent(it.context, PrivacySettingActivity::class.java))
        }
        view.findViewById<View>(R.id.mineBlockList).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) BlockListActivity.start(it.context)
        }
        view.findViewById<View>(R.id.mineAccountSafe).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) UserAccountSafeActivity.Builder(it.context).start()
        }
        // the network diagnosis of the app's own API host
        view.findViewById<View>(R.id.mineNetworkCheck).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) it.context.startActivity(Intent(it.context, CheckNetworkActivity::class.java)
                .putExtra("config", HostConfig.getInstance().appHost))
        }
        view.findViewById<View>(R.id.mineUserCard).setOnClickListener {
            if (!ClickGuard.isFastClick(it)) UserInfoActivity.Builder(it.context, UserManager.getInstance().uid).start()
        }
        if (UserManager.getInstance().isLogin) {
            AppDataProvider.instance.observeUser(viewLifecycleOwner) { showUser(it.user) }
            // who viewed my page (o/VisitRecordApi): how many
            request(VisitRecordApi::class.java, { getVisitRecords(UserManager.getInstance().uid) }, { answer ->
                view.findViewById<TextView>(R.id.mineVisitors).text = getString(R.string.mine_visitors, answer.data?.accessList?.size ?: 0)
            })
        }
    }

    private fun showUser(user: UserModelEntity) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.mineNick).text = user.nick
        view.findViewById<TextView>(R.id.mineUid).text = getString(R.string.mine_uid, user.uid)
        view.findViewById<TextView>(R.id.mineDescription).text = user.description
        if (user.portrait.isNotEmpty()) view.findViewById<SafetySimpleDraweeView>(R.id.minePortrait).setImageURI(user.portrait)
    }
}
