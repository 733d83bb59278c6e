package common

import androidx.lifecycle.MutableLiveData

/** The card count that ResultAction (common/CardActions.kt) resets to 0 once its request's result is stored. */
object CardDataSource {
    private val count = MutableLiveData<Int>()

    @JvmStatic
    fun getCount(): MutableLiveData<Int> = count
}
