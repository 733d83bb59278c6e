package o

import android.view.View

/** A view and the action to run on it; ViewActionLambda runs the action with the view and 0. */
class ViewAction(val `$view`: View, val `$action`: (View, Int) -> Unit)
