package com.galleza.lovemoons.discover

import android.view.View
import com.galleza.lovemoons.viewmodel.DiscoverViewModel
import util.ClickGuard
import androidx.lifecycle.ViewModel as ModelBase
import androidx.lifecycle.ViewModelProvider as ModelProvider
import util.JobBinder as ViewJobBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *description:
 * 发现
 */
internal class DiscoverFragment {

    /** Supplies the factory that creates [DiscoverViewModel].
     *
     */
    class ViewModelFactoryProvider : (() -> ModelProvider.Factory) {

        override fun invoke(): ModelProvider.Factory {
            return ViewModelFactory()
        }

        class ViewModelFactory : ModelProvider.Factory {
            override fun <T : ModelBase> create(c: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DiscoverViewModel() as T
            }
        }
    }

    inner class DiscoverClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickGuard.isRapidClick(v)) {
                return
            }

            val job = GlobalScope.launch(Dispatchers.Main) {
            }
            ViewJobBinder.bind(job, v)
        }
    }
}
