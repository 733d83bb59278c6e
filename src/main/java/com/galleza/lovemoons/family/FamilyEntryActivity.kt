/*
 * A fresh start adds the ranking fragment and asks for the user's own family. The label observes
 * the view model's family and shows the "mine" text when fid > 0, otherwise the "none" text. A tap
 * opens the family's page only while hasMyFamily() holds.
 */
package com.galleza.lovemoons.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.family.details.FamilyDetailActivity

/**
 * The families page (route FamilyEntryHandler, the web bridge's "familylist"): the user's own family on top
 * (FamilyEntryViewModel, api/chatgroup/my_family), tapping it opens its page; the family ranking below
 * (FamilyEntryRankFragment, api/family/rank).
 */
class FamilyEntryActivity : BaseActivity() {

    private val viewModel by viewModels<FamilyEntryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_entry)
        // After a recreation the fragment manager restores the ranking fragment itself, and adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.familyEntryRank, FamilyEntryRankFragment()).commit()
        }
        val mine = findViewById<TextView>(R.id.familyEntryMine)
        viewModel.family.observe(this) { family ->
            mine.text = if (family.fid > 0) getString(R.string.family_entry_mine, family.name, family.members)
            else getString(R.string.family_entry_none)
        }
        mine.setOnClickListener {
            if (viewModel.hasMyFamily()) FamilyDetailActivity.start(this, viewModel.family.value!!.fid)
        }
        viewModel.requestMyFamily()
    }

    class Builder(private val context: Context) {
        fun start() {
            context.startActivity(Intent(context, FamilyEntryActivity::class.java).apply {
                // Starting an activity from a context that is not an activity, such as the
                // application, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
