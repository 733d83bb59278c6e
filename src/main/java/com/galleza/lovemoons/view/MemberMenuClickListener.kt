/*
 * Handles a tap on a member row in the family group chat member list. After a quick-click check,
 * it launches a main-thread coroutine that does one of three things: passes the member to the
 * holder's callback, opens the member through the dialog's handle, or shows a bottom-sheet menu
 * whose items depend on the viewer's role and the tapped member's role. The holder supplies the
 * dialog and the optional callback, and getMyRole supplies the viewer's role. Each role pair picks
 * its own menu listener, which receives both the holder and this listener.
 */
package com.galleza.lovemoons.view

import android.view.View

import com.galleza.common.ui.dialog.IkBottomSheetDialog
import com.galleza.lovemoons.R
import com.galleza.lovemoons.family.bean.FamilyMember

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import o.CharDecoder
import util.ClickGuard as ClickChecker
import o.ToastUtils
import util.JobBinder
import common.UserManager

/**
 * Key passed both to CharDecoder.decode and to the per-index mixing in decodeChars, so both steps
 * must use the same value.
 */
private const val DECODE_KEY = -2314313665691718799L

/**
 * Builds a label in two steps: the CharDecoder output is unmixed from index 4 onward, then the
 * first four chars are left out of the returned string.
 */
private fun decodeChars(cs: CharArray): String {
    val chars = CharDecoder.decode(DECODE_KEY, cs)
    // the first four chars are a header that is mixed into the rest
    for (i in 4 until chars.size) {
        // Each char from index 4 onward is XORed with the header char at i % 4 and with (i - 4)
        // times the key, then narrowed back to a char. At i = 4 the key term is 0, so only
        // chars[0] is mixed in. The Long product wraps on overflow.
        chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * DECODE_KEY)).toInt().toChar()
    }
    // Needs at least four chars from the decoder, because with fewer the String constructor gets a
    // negative length and throws.
    return String(chars, 4, chars.size - 4)
}

/**
 * 点击成员菜单监听
 *
 */
class MemberMenuClickListener(
    private val callbackExt: FamilyGroupChatMemberListDialog.MemberViewHolder,
    val position: Int,
    val member: FamilyMember
) : View.OnClickListener {
    /**
     * Getter that reads the holder's dialog on each access; onClick itself goes through
     * callbackExt.dialog directly.
     */
    val dialog get() = callbackExt.dialog

    override fun onClick(v: View) {
        // Taps that ClickChecker reports as quick are dropped before any coroutine starts.
        if (ClickChecker.isQuickClick(v)) return

        // Runs on the main dispatcher because the body shows toasts, dismisses the dialog and
        // builds bottom sheets.
        val job = GlobalScope.launch(Dispatchers.Main) {
            // When the holder has a callback, the role menu is skipped entirely, and this block
            // returns from the coroutine on both of its branches.
            callbackExt.cb?.also {
                if (position == UserManager.getInstance().userId) {
                    ToastUtils.show(decodeChars(charArrayOf()))
                } else {
                    it.invoke(member.toUserModel())
                    // The dialog is dismissed only after the callback has received the converted
                    // member.
                    callbackExt.dialog.dismiss()
                }
                return@launch
            }

            val myRole = FamilyGroupChatMemberListDialog.getMyRole(callbackExt.dialog)
            // Viewer roles outside 1..3, and any click where position equals the current user id,
            // skip the menu and fall back to handle(position).
            if (myRole !in 1..3 || position == UserManager.getInstance().userId) {
                callbackExt.dialog.handle(position)
                return@launch
            }

            // One text color is shared by every menu item and by the bottom button.
            val color = callbackExt.dialog.resources.getColor(R.color.soul_match_fort_color_333)
            // Items are lazy, so a branch builds only the entries it reads. For example, viewer
            // role 3 with member role 127 builds just E and F.
            val menuItemA = lazy { IkBottomSheetDialog.MenuItem(decodeChars(charArrayOf()), color) }
            val menuItemB = lazy { IkBottomSheetDialog.MenuItem(decodeChars(charArrayOf()), color) }
            val menuItemC = lazy { IkBottomSheetDialog.MenuItem(decodeChars(charArrayOf()), color) }
            // These three items come from invoking an item object and casting the result. If the
            // result is not a MenuItem, reading .value throws ClassCastException.
            val menuItemD = lazy { DemoteToMemberMenuItem(color)() as IkBottomSheetDialog.MenuItem }
            val menuItemE = lazy { MuteMemberMenuItem(color)() as IkBottomSheetDialog.MenuItem }
            val menuItemF = lazy { RemoveMemberMenuItem(color)() as IkBottomSheetDialog.MenuItem }

            // Viewer role 1 gets four items for member roles 2, 3 and 127. Role 2 gets three items
            // for member roles 3 and 127, and role 3 gets two items for member role 127 only.
            // Every other pair opens the member through handle.
            when (myRole) {
                1 -> {
                    when (member.role) {
                        // A member whose role matches viewer role 1 gets no menu; handle opens the
                        // member instead.
                        1 -> callbackExt.dialog.handle(position)
                        2 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(
                                    menuItemB.value,
                                    menuItemC.value,
                                    menuItemE.value,
                                    menuItemF.value
                                ), Role127And3MenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        3 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(
                                    menuItemA.value,
                                    menuItemD.value,
                                    menuItemE.value,
                                    menuItemF.value
                                ), Role2And127MenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        127 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(
                                    menuItemA.value,
                                    menuItemC.value,
                                    menuItemE.value,
                                    menuItemF.value
                                ), Role2And3MenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        else -> callbackExt.dialog.handle(position)
                    }
                }
                2 -> {
                    when (member.role) {
                        // no menu for these roles: the member's profile opens
                        1 -> {
                            callbackExt.dialog.handle(position)
                        }
                        2 -> {
                            callbackExt.dialog.handle(position)
                        }
                        // Viewer role 2 sees item D for member role 3, while member role 127 gets
                        // item C in its place.
                        3 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(
                                    menuItemD.value,
                                    menuItemE.value,
                                    menuItemF.value
                                ), Role127MenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        127 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(
                                    menuItemC.value,
                                    menuItemE.value,
                                    menuItemF.value
                                ), Role3MenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        else -> callbackExt.dialog.handle(position)
                    }
                }
                3 -> {
                    when (member.role) {
                        // no menu for these roles: the member's profile opens
                        1 -> {
                            callbackExt.dialog.handle(position)
                        }
                        2 -> {
                            callbackExt.dialog.handle(position)
                        }
                        3 -> {
                            callbackExt.dialog.handle(position)
                        }
                        // The smallest menu: only items E and F, handled by
                        // BasicMemberMenuListener.
                        127 -> IkBottomSheetDialog.MenuBuilder(callbackExt.dialog.requireContext())
                            .setMenuItems(
                                arrayListOf(menuItemE.value, menuItemF.value),
                                BasicMemberMenuListener(callbackExt, this@MemberMenuClickListener)
                            )
                            .setButton(
                                decodeChars(charArrayOf()),
                                color,
                                null
                            )
                            .show()
                        else -> callbackExt.dialog.handle(position)
                    }
                }
            }
        }
        // The job is passed to JobBinder together with the clicked view after launch, so the
        // coroutine may already be running when the binding happens.
        JobBinder.bind(job, v)
    }
}
