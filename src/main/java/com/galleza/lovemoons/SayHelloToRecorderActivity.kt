package com.galleza.lovemoons

import com.galleza.lovemoons.base.BaseActivity

/**
 * The say-hello recorder screen (job 32). Nothing in the first commit opens it and its own code (layout, recorder,
 * SecondClickCoroutine) is not in the tree; it is declared only because ClickCoroutine, which also runs the comment
 * avatar's tap (UserClickListener), names it and its one member.
 */
class SayHelloToRecorderActivity : BaseActivity() {

    companion object {
        /** ClickListener's tap on this screen: what it did is not in the tree, so it does nothing. */
        @JvmStatic
        fun runClickAction(activity: SayHelloToRecorderActivity) = Unit
    }
}
