/*
 * Builder packs a uid and an action id into the intent, and onCreate turns them into the page's
 * view model and a navigation graph built in code, not from XML. The same extras reach the start
 * destination as its arguments. The host fragment is found in the layout or added on the spot, and
 * setContentView must run first so that its container exists. startForResult registers a one-shot
 * result listener that removes itself once the page returns.
 */
package com.galleza.lovemoons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.UserInfoView
import com.galleza.lovemoons.viewmodel.UserInfoViewModel

/**
 * A user's page: a nav host (R.id.userInfoNavHost) whose start is the profile (UserInfoView), from which the
 * own profile goes on to its editor (UserInfoEditFragment). Action 1 (the web page's "my profile") starts at the
 * editor, and leaving the editor then closes the page. The page's UserInfoViewModel lives in this activity:
 * both fragments take it from here.
 */
class UserInfoActivity : BaseActivity() {

    /**
     * Read from the intent on each access, and 0 when the extra is missing.
     */
    val uid: Int get() = intent.getIntExtra(EXTRA_UID, 0)

    val actionId: Int get() = intent.getIntExtra(EXTRA_ACTION, 0)

    lateinit var viewModel: UserInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory runs only when this activity's store has no UserInfoViewModel yet, so after
        // a configuration change the existing one is returned with its first uid and action.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = UserInfoViewModel(uid, actionId) as T
        }).get(UserInfoViewModel::class.java)
        setContentView(R.layout.activity_user_info)
        val host = supportFragmentManager.findFragmentById(R.id.userInfoNavHost) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.userInfoNavHost, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        // The intent's extras become the start destination's arguments, which is how
        // UserInfoEditFragment.args reads action_id.
        host.navController.setGraph(graph(host.navController), intent.extras)
    }

    private fun graph(controller: NavController): NavGraph {
        val fragments = controller.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        graph.addDestination(fragments.createDestination().setClassName(UserInfoView::class.java.name).apply {
            id = R.id.userInfoFragment
            putAction(R.id.action_userInfoFragment_to_userInfoEditFragment, NavAction(R.id.userInfoEditFragment))
        })
        graph.addDestination(fragments.createDestination().setClassName(UserInfoEditFragment::class.java.name).apply {
            id = R.id.userInfoEditFragment
        })
        // Only action 1 starts at the editor; any other value, 0 included, starts at the profile.
        graph.setStartDestination(if (actionId == ACTION_EDIT) R.id.userInfoEditFragment else R.id.userInfoFragment)
        return graph
    }

    class Builder @JvmOverloads constructor(private val context: Context, private val uid: Int, private val actionId: Int = 0) {

        private fun intent() = Intent(context, UserInfoActivity::class.java)
            .putExtra(EXTRA_UID, uid)
            .putExtra(EXTRA_ACTION, actionId)

        fun start() {
            val intent = intent()
            // A context that isn't an activity has no task to join, so startActivity needs a new
            // one.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Starts the page and hands [callback] its result code when it closes (RESULT_OK once the profile was saved). */
        fun startForResult(callback: (Int) -> Unit) {
            // Without a ComponentActivity there is no result registry: the page still opens, but
            // callback is never called.
            val activity = context as? ComponentActivity ?: return start()
            // A fresh key for each call keeps two pending launches from sharing one registry
            // entry.
            val key = "user_info_" + System.nanoTime()
            // It is a nullable var because the result lambda refers to the launcher before
            // register returns it; the entry is unregistered on its first result, so it doesn't
            // outlive its single use.
            var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                callback(it.resultCode)
            }
            launcher.launch(intent())
        }
    }

    companion object {
        const val EXTRA_UID = "uid"
        const val EXTRA_ACTION = "action_id"
        const val ACTION_EDIT = 1
    }
}
