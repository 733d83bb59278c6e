/*
 * Lets a View obtain the NavController set on it or an ancestor.
 */
package o

import android.view.View

import androidx.navigation.NavController
import androidx.navigation.Navigation

fun View.findNavController(): NavController = Navigation.findNavController(this)
