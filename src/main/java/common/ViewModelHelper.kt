package common

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import app.AppViewModels

/** The application-wide ViewModels (shared by every screen that asks). */
object ViewModelHelper {

    @JvmStatic
    fun getInstance(application: Application): ViewModelProvider = AppViewModels.forApplication(application)
}
