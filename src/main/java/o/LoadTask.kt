/*
 * Preloads configuration and resources on a background task, telling a callback before and after.
 * The callback's onPreExecute and onPostExecute wrap compute, which runs each loader in a fixed
 * order.
 */
package o

import com.quavatro.ingkee.base.utils.concurrent.AsyncTask
import o.LifecycleCameraRepository

class LoadTask internal constructor(private val callback: LoadCallback) : AsyncTask<Void, Void, Void?>() {

    override fun onPreExecute() {
        super.onPreExecute()
        callback.onPreExecute()
    }


    override fun compute(vararg params: Void): Void? {
        Preloader.load(LifecycleCameraRepository.LifecycleCameraRepositoryObserver.getQualifications())
        Preloader.load(LifecycleCameraRepository.LifecycleCameraRepositoryObserver.getUrl())
        Preloader.loadAll(ConfigRepository.instance.getAll())
        Preloader.loadDefaults()
        // Resource loading runs last, after every Preloader call.
        ResourceLoader.instance.load()
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        callback.onPostExecute()
    }
}
