/*
 * A bottom dialog that lists users, starts with all of them selected and lets each tap toggle one
 * user in or out, disabling submit once none remain. On setup it reports the listed user ids
 * through LuckDialogPresent, sizes the content area by user count and wires the close and submit
 * buttons. The companion's getUsers hands back the live selection list itself, not a copy. View
 * lookups by id are memoized and the cache is cleared when the view is destroyed.
 */
package com.galleza.lovemoons

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.galleza.lovemoons.track.LuckDialogPresent
import com.galleza.lovemoons.view.BottomBaseDialog
import com.quavatro.ingkee.common.plugin.model.UserModel
import util.DisplayUtils

class LuckDialog constructor(
        activity: FragmentActivity,
        private val users: List<UserModel>
) : BottomBaseDialog(activity) {

    /**
     * Filled with every user in initView, so submit works before any tap.
     */
    private val selected = arrayListOf<UserModel>()
    private var viewCache: HashMap<Int, View?>? = null

    override fun initView(layout: FrameLayout) {
        View.inflate(context, R.layout.dialog_luck, layout)
        LuckDialogPresent().apply {
            bind(users.map { it.id })
            send()
        }
        // Taller content area when more than three users are listed
        val height = if (users.size <= 3) {
            DisplayUtils.dpToPx(260)
        } else {
            DisplayUtils.dpToPx(365)
        }
        layout.findViewById<ConstraintLayout>(R.id.luckContent)
                .layoutParams?.height = height
        layout.findViewById<LuckUserGroupView>(R.id.luckGroupView).onUserSelect = {
            updateSelection(it)
        }
        // Because all users start selected, the first tap on any user deselects it.
        selected.addAll(users)
        layout.findViewById<LuckUserGroupView>(R.id.luckGroupView).setUserGroup(users)
        layout.findViewById<ImageView>(R.id.luckClose).setOnClickListener {
            dismiss()
        }
        layout.findViewById<TextView>(R.id.luckSubmit).apply {
            setOnClickListener(LuckDialogClickListener(this@LuckDialog))
        }
    }

    /**
     * Membership uses UserModel equality. Example: with three users, tapping each once empties the
     * list and disables submit, and tapping any one again re-enables it. Submit is only disabled
     * when the list becomes empty, never on an add.
     */
    private fun updateSelection(model: UserModel) {
        if (!selected.contains(model)) {
            selected.add(model)
            getRootLayout().findViewById<TextView>(R.id.luckSubmit).isEnabled = true
        } else {
            selected.remove(model)
            if (selected.isEmpty()) {
                getRootLayout().findViewById<TextView>(R.id.luckSubmit).isEnabled = false
            }
        }
    }

    override fun enterAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    override fun exitAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.no_anim)
    }

    /**
     * Only non-null results are stored, so an id that is not found is searched again on every
     * call. Lookups go through view, not the layout given to initView.
     */
    override fun findCachedViewById(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var resultView = viewCache?.get(i)
        if (resultView == null) {
            resultView = view?.findViewById(i)
            resultView?.let {
                viewCache?.put(i, it)
            }
        }
        return resultView
    }

    fun isFullHeight() =  false

    fun isDraggable() = true

    fun isCloseable() = true

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }


    fun getLayoutStyle() = 1

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that views from the destroyed layout are not returned on a later
        // lookup.
        clearFindViewByIdCache()
    }

    companion object {
        /** The users still picked in [dialog]. */
        fun getUsers(dialog: LuckDialog): List<UserModel> = dialog.selected
    }
}
