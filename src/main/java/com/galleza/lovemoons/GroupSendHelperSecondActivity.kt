/*
 * Shows the group-send helper's list of groups. onCreate wires the back button, gives the
 * RecyclerView the GroupHelpAdapter, and observes the view model's groupHelpList with
 * GroupHelpListCallback before asking the view model to load. The callback passed to
 * getGroupHelpList reveals the empty view.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.http.GroupHelpItem
import com.galleza.lovemoons.model.GroupHelpSecondPageViewModel

/**
 * The group-send helper: the groups of users the server offers (GroupSessionApi.getGroupList), each with its
 * members; tapping a group opens GroupPostActivity to send one message to all of them.
 */
class GroupSendHelperSecondActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GroupSendHelperSecondActivity::class.java))
        }
    }

    /**
     * Built by GroupHelpViewModelFactoryHolder; internal, like adapter, so other classes of this
     * module can reach both.
     */
    internal val viewModel by viewModels<GroupHelpSecondPageViewModel> { GroupHelpViewModelFactoryHolder.invoke() }

    internal val adapter = GroupHelpAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_send_helper)
        findViewById<View>(R.id.groupHelpBack).setOnClickListener { FinishOnClickAction(this).invoke(it) }
        findViewById<RecyclerView>(R.id.groupHelpList).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Observation starts before the load and is tied to this activity's lifecycle.
        viewModel.groupHelpList.observe(this, GroupHelpListCallback(this))
        val empty = findViewById<View>(R.id.groupHelpEmpty)
        // Only reveals the empty view; nothing here hides it again.
        viewModel.getGroupHelpList { empty.visibility = View.VISIBLE }
    }
}
