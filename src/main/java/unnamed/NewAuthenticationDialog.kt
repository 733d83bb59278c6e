/*
 * Centered dialog whose single action button starts the user verification screen through
 * UserVerifyActivity.Builder and then dismisses itself. initView inflates
 * dialog_new_authentication into the parent frame and wires that button. Taps that
 * FastClickChecker flags as fast are dropped. Each accepted tap launches a coroutine that
 * JobViewBinder binds to the tapped view.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.R
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import com.galleza.lovemoons.view.BottomBaseDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.ClickGuard as FastClickChecker
import util.JobBinder as JobViewBinder

class NewAuthenticationDialog(activity: FragmentActivity, private val image: String) : BottomBaseDialog(activity) {

    override fun initView(parent: FrameLayout) {
        View.inflate(context, R.layout.dialog_new_authentication, parent)

        parent.findViewById<TextView>(R.id.txtAction).setOnClickListener { view ->
            if (FastClickChecker.isFastClick(view)) {
                return@setOnClickListener
            }
            // Dispatchers.Main keeps both steps on the UI thread; the activity is started before
            // dismiss so the dialog's context is still usable when requireContext is called.
            val job = GlobalScope.launch(Dispatchers.Main) {
                UserVerifyActivity.Builder(requireContext()).start()
                dismiss()
            }
            JobViewBinder.bindToView(job, view)
        }
    }

    /**
     * Enter and exit both load the same no_anim resource.
     */
    override fun enterAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    override fun exitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
