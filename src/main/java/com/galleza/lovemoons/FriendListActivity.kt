/*
 * Shows the signed-in user's friend list by hosting a FriendListFragment in the shared
 * single-fragment layout. The back view closes the screen.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.FriendListFragment

/** The signed-in user's friends (FriendListFragment with no arguments: the mutual follows); the mine page opens it. */
class FriendListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_base)
        findViewById<android.view.View>(R.id.back).setOnClickListener { finish() }
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment, FriendListFragment()).commit()
        }
    }

    companion object {
        /**
         * Can be opened from any Context the caller has.
         */
        fun start(context: Context) = context.startActivity(Intent(context, FriendListActivity::class.java))
    }
}
