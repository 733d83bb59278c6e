/*
 * Adds an Activity extension that returns the NavController for a view ID through Navigation.
 */
package app

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

public fun Activity.findNavController(viewId: Int): NavController {
    return Navigation.findNavController(this, viewId)
}
