package app

import android.app.Activity
import androidx.navigation.NavController

public fun Activity.findNavController(viewId: Int): NavController {
    return Navigation.findNavController(this, viewId)
}
