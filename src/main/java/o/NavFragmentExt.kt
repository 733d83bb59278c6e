/*
 * Lets a Fragment obtain its NavController through NavHostFragment's lookup.
 */
package o

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
