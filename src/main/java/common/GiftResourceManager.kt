/*
 * Keeps gift definitions and their downloadable spine resource packages for the app, with all
 * state held in companion fields that request callbacks and the poller read and fill through
 * static accessors. On app ready or login it clears unexpected entries from the resource directory
 * and, if logged in, requests the gift list and the resource list. Resources missing on disk are
 * queued, and a poller is launched on a single-thread dispatcher unless a gift is playing.
 * downloadResource fetches a zip into a work dir, unzips it, renames the dir to its final place
 * and posts the outcome on a channel that getResourceFile waits on.
 */
package common

import o.ApiClient
import o.GiftApi
import o.BaseAppModule
import o.ConfigRepository
import o.DownloadResult
import o.GiftErrorCheck
import o.GiftListComplete
import o.GiftListError
import o.GiftListRequest
import o.GiftListSuccess
import o.GiftQueuePoller
import o.GiftResourceComplete
import o.GiftResourceError
import o.GiftResourceFinder
import o.GiftResourceRequest
import o.GiftResourceSuccess
import o.PreferenceStore
import app.JsonUtils as GsonHolder
import app.LoginManager

import o.CharCipher
import o.AppContextHolder as ContextHolder
import android.app.Application
import android.content.Context

import com.galleza.lovemoons.bean.GiftBean
import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import com.galleza.lovemoons.http.GiftResource
import com.galleza.lovemoons.http.SpineGiftResource
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.download.param.ReqDonwloadParam

import java.io.File
import java.io.FileFilter
import java.util.HashMap
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.Executors

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Singleton through the private constructor; BaseAppModule drives it through onAppReady and
 * onLogin.
 */
class GiftResourceManager private constructor() : BaseAppModule() {

    companion object {
        private const val key1 = -2343956380302183423L

        @JvmField
        val instance = GiftResourceManager()

        /**
         * Resource metadata keyed by resId, replaced wholesale by setResourceMap and read by
         * checkDownloaded, getPic and isDownloaded.
         */
        private var redEnvelopes: MutableMap<Int, SpineGiftResource> = HashMap()
        /**
         * TreeMap, so iteration runs in ascending id order; the gift getters map id lists through
         * it and drop ids it lacks.
         */
        private var obtainedGifts: MutableMap<Int, GiftBean> = TreeMap()
        /**
         * Queue of resources still to download, filled by collectQualifiedResources and handed out
         * by both displayResources and getGiftQueue.
         */
        private val freeMsgCount: LinkedList<GiftResource> = LinkedList()
        /**
         * Conflated: it holds only the newest pair, sends never suspend, and a pair not yet
         * received is replaced by the next one.
         */
        private val urlChannel = Channel<Pair<Int, File?>>(Channel.CONFLATED)

        private var currentResource: GiftResource? = null
        /**
         * True while a gift is playing; scheduleReload launches no poller while it is set.
         */
        private var qualifications = false
        /**
         * Id lists keyed by name; getGifts and getStoredGifts each look up a single key.
         */
        private var freeVideoCount: MutableMap<String, MutableList<Int>> = HashMap()
        /**
         * One string per resId, merged by putResources and logged by notifyChanged.
         */
        private var qualificationsMap: MutableMap<Int, String> = HashMap()
        private val packageSource: PreferenceStore
        private const val key2 = -7175307577130625873L
        /**
         * One thread runs cleanup, background downloads and poller runs, so these coroutines
         * interleave only at suspension points such as awaiting a download.
         */
        private val dispatcher = Executors.newSingleThreadExecutor { runnable -> Thread(runnable) }
                .asCoroutineDispatcher()
        /**
         * Read once when the companion is initialised, so ContextHolder must hold a context before
         * this class is first used.
         */
        private val appContext: Context = ContextHolder.getContext()

        // Decodes an obfuscated string literal.
        private fun unscramble(keys: CharArray): String {
            if (keys.isEmpty()) return String(keys) // the table is empty: a string made from the arguments
            val k1 = keys[0]
            val tmp = CharArray(keys.size - 1)
            for (i in 1 until keys.size) {
                tmp[i - 1] = (keys[i].toInt().xor(k1.toInt() * i).xor(key1.toInt()).toChar())
            }
            return String(tmp)
        }

        // Decodes an obfuscated string literal; the first four chars only serve as key.
        private fun unscrambleWithKey(keys: CharArray): String {
            if (keys.isEmpty()) return key2.toString() // the table is empty: a name made from the key
            val tmp = CharCipher.decode(key2, keys)
            // From index 4 on, each char is xored with one of the first four chars in turn and
            // with (i - 4) * key2 cut to Int; index 6, for example, uses char 2 and 2 * key2.
            for (i in 4 until tmp.size) {
                tmp[i] = (tmp[i].toInt().xor(tmp[i % 4].toInt()).toLong().xor((i - 4) * key2).toInt().toChar())
            }
            return String(tmp, 4, tmp.size - 4)
        }

        init {
            // Created in the companion's init, so every instance shares one preference store.
            packageSource = PreferenceStore(unscrambleWithKey(charArrayOf()).intern())
        }

        // What the module's pieces in o/ reach: GiftMapLoader (the gift list), GiftResourceLoadTask and
        // GiftResourceFinder (the resources and the download queue), GiftQueuePoller (the download run).
        val state: GiftResourceManager get() = instance

        /**
         * These accessors ignore the manager argument and return the shared companion objects
         * themselves, so callers change the live state.
         */
        @JvmStatic
        fun idListsOf(manager: GiftResourceManager): MutableMap<String, MutableList<Int>> = freeVideoCount

        @JvmStatic
        fun giftsOf(manager: GiftResourceManager): MutableMap<Int, GiftBean> = obtainedGifts

        @JvmStatic
        fun displayResources(manager: GiftResourceManager): LinkedList<GiftResource> = freeMsgCount

        @JvmStatic
        fun spineResourceCache(manager: GiftResourceManager): MutableMap<Int, SpineGiftResource> = redEnvelopes

        @JvmStatic
        fun setResourceMap(manager: GiftResourceManager, resources: Map<Int, SpineGiftResource>) {
            // Copies into a new HashMap, so later edits to the caller's map do not reach here; a
            // map obtained earlier from spineResourceCache keeps the old contents.
            redEnvelopes = HashMap(resources)
        }

        @JvmStatic
        fun putResources(manager: GiftResourceManager, icons: Map<Int, String>) {
            // putAll overwrites existing entries that have the same id.
            qualificationsMap.putAll(icons)
        }

        @JvmStatic
        fun notifyChanged(manager: GiftResourceManager) {
            IKLog.i(ResourceUtils.formatLog(qualificationsMap.keys))
        }

        @JvmStatic
        fun applyResources(manager: GiftResourceManager) = manager.collectQualifiedResources()

        @JvmStatic
        fun onResourcesChanged(manager: GiftResourceManager) = manager.scheduleReload()

        @JvmStatic
        fun getGiftQueue(manager: GiftResourceManager): LinkedList<GiftResource> = freeMsgCount

        @JvmStatic
        fun setPlaying(manager: GiftResourceManager, playing: Boolean) {
            qualifications = playing
        }

        @JvmStatic
        fun getCurrentGift(manager: GiftResourceManager): GiftResource? = currentResource

        @JvmStatic
        fun setCurrentGift(manager: GiftResourceManager, resource: GiftResource?) {
            currentResource = resource
        }
    }

    /**
     * Stays -1 until setUserGold runs or getGifts falls back to the app config.
     */
    private var userGold = -1

    /**
     * Rebuilt on each access; nothing here creates the directory itself.
     */
    val directory: File
        get() = File(appContext.filesDir, unscrambleWithKey(charArrayOf()).intern())

    fun getUserGold() = userGold

    fun setUserGold(gold: Int) {
        userGold = gold
    }

    private fun launchFreeMsgLoad() {
        // Cleanup is queued on the dispatcher, while the requests below are sent at once without
        // waiting for it.
        GlobalScope.launch(dispatcher) {
            collectCachedFiles()
        }
        // Requests are sent only when logged in; onLogin runs the same sequence again.
        if (LoginManager.getInstance().isLogin) {
            requestGiftList()
            requestGiftResources()
        }
    }

    fun getGifts(): Collection<GiftBean> {
        val ids = freeVideoCount[unscramble(charArrayOf()).intern()]
        // A missing or empty id list falls back to the gift JSON in the app config; a blank value
        // or a parse error gives an empty result, and parse errors are logged only in debug
        // builds.
        if (ids.isNullOrEmpty()) {
            val giftsBean = ConfigRepository.instance.getConfigSource().getAppConfig()?.let {
                it.gift?.takeUnless { it.isBlank() }?.let { gJson ->
                    try {
                        GsonHolder.getGson().fromJson(gJson, ApiResourceUserGiftsBean::class.java)
                    } catch (e: Exception) {
                        if (DebugConfig.isDebug) {
                            IKLog.e(e.toString())
                        }
                        null
                    }
                }
            }

            if (giftsBean != null) {
                // Side effect: a parsed config also sets userGold from maxGold.
                userGold = giftsBean.maxGold
                return giftsBean.gifts
            }
            return listOf()
        } else {
            // Ids without a loaded gift are dropped; ids [3, 7] with only 3 known yield one gift.
            return ids.mapNotNull { obtainedGifts[it] }
        }
    }

    fun getStoredGifts(): Collection<GiftBean> {
        // Falls back to the stored JSON only when the key is absent; an empty list under the key
        // gives an empty result, and stored gifts are returned directly.
        val freeBackgroundCount = freeVideoCount[unscrambleWithKey(charArrayOf()).intern()] ?: run {
            val res = packageSource.getString(unscrambleWithKey(charArrayOf()).intern(), "")
            val giftsBean = try {
                GsonHolder.getGson().fromJson(res, ApiResourceUserGiftsBean::class.java)
            } catch (e: Exception) {
                if (DebugConfig.isDebug) {
                    IKLog.e(e.toString())
                }
                null
            }
            if (giftsBean != null) {
                return giftsBean.gifts
            }
            null
        } ?: listOf()
        return freeBackgroundCount.mapNotNull { obtainedGifts[it] }
    }

    /**
     * The final package dir is named by the decimal id under directory.
     */
    private fun getPackageFile(giftId: Int): File = ResourceFileResolver.resolve(
            File(directory, giftId.toString())
    )

    fun getGift(resId: Int): GiftBean? = obtainedGifts[resId]

    /**
     * Returns an empty string when no metadata is known for the id.
     */
    fun getPic(resId: Int) = redEnvelopes[resId]?.pic ?: ""

    fun getQualificationFor(resId: Int): String? = qualificationsMap[resId]

    fun isDownloaded(resId: Int): Boolean {
        // Returns the current on-disk state at once; when the package is missing and metadata is
        // known, it queues a download, so the caller must ask again later.
        return checkDownloaded(resId).apply {
            if (!this) {
                GlobalScope.launch(dispatcher) {
                    redEnvelopes[resId]?.let { downloadResource(it) }
                }
            }
        }
    }

    suspend fun getResourceFile(resId: Int): File {
        if (checkDownloaded(resId)) {
            return getPackageFile(resId)
        } else {
            // Asks the finder to obtain the resource, then waits on the shared channel, skipping
            // pairs for other ids.
            GiftResourceFinder(resId).find()
            while (true) {
                // Suspends until the next pair arrives; there is no timeout here.
                val (download, file) = urlChannel.receive()
                IKLog.i(ResourceUtils.formatLog("${unscrambleWithKey(charArrayOf()).intern()}$download${unscrambleWithKey(charArrayOf()).intern()}${file?.absolutePath}"))
                if (download == resId) {
                    // a failed download, unzip or move ends the caller's coroutine (no crash where it is launched)
                    return ResourceFileResolver.resolve(file ?: throw CancellationException("resource $resId not downloaded"))
                }
            }
        }
    }

    fun requestGiftResources() {
        // Results, errors and completion are handled by the GiftResource* handlers passed in.
        ApiClient.launchRequest(GiftApi::class.java, GiftResourceRequest(null), GiftResourceSuccess,
                errorHandler = GiftResourceError, reqBack = GiftResourceComplete)
    }

    fun requestGiftList() {
        ApiClient.launchRequest(GiftApi::class.java, GiftListRequest(null), GiftListSuccess,
                errorHandler = GiftListError, reqBack = GiftListComplete, successStrategy = GiftErrorCheck)
    }

    override fun onAppReady(app: Application) {
        super.onAppReady(app)
        launchFreeMsgLoad()
    }

    override fun onLogin() {
        super.onLogin()
        launchFreeMsgLoad()
    }

    private fun collectQualifiedResources() {
        // Keeps only resources whose package check fails; addAll does not check for entries
        // already queued.
        val left = redEnvelopes.values.filter { !instance.checkDownloaded(it.resId) }.also {
            IKLog.i(ResourceUtils.formatLog("${unscramble(charArrayOf()).intern()}${it.map { it.resId }}"))
        }
        freeMsgCount.addAll(left)
        // Starts the poller for the queue unless a gift is playing.
        scheduleReload()
    }

    private fun collectCachedFiles() {
        // Deletes entries whose names are not all digits, such as work dirs; those that cannot be
        // deleted are logged, and a missing directory yields an empty list.
        val unknown = directory.listFiles(FileFilter { file -> !file.name.all { it.isDigit() } })
                ?.filter { !ResourceUtils.deleteFile(it) }
                ?.map { it.name }
                .orEmpty()
        if (unknown.isNotEmpty()) {
            IKLog.e(ResourceUtils.formatLog("${unscramble(charArrayOf()).intern()}$unknown"))
        }
    }

    private fun checkDownloaded(resId: Int): Boolean {
        // A package needs its id-named dir; with known metadata it also needs a file whose name
        // starts with the md5, otherwise the dir is deleted and false is returned. Without
        // metadata, the dir existing is enough.
        val packageDir = File(directory, resId.toString())
        return packageDir.exists()
                && redEnvelopes[resId]?.let {
            val md5 = it.extra.md5
            val packages = packageDir.listFiles(FileFilter { file ->
                file.name.startsWith(md5)
            }).orEmpty()
            packages.isNotEmpty()
                    .also { r ->
                        if (r.not() && !ResourceUtils.deleteFile(packageDir)) {
                            IKLog.e(ResourceUtils.formatLog("${unscrambleWithKey(charArrayOf()).intern()}${packageDir.name}"))
                        }
                    }
        } ?: true
    }

    private fun scheduleReload() {
        if (qualifications.not()) {
            GlobalScope.launch(dispatcher) {
                GiftQueuePoller.poll()
            }
        }
    }

    suspend fun downloadResource(resource: SpineGiftResource) {
        // Flow: download into the work dir, unzip there, rename the dir to its final path and post
        // the result.
        val param = ReqDonwloadParam(resource.extra.zipUrl)
        val target = prepareDownloadDir(resource.resId)
        param.fileName = "${resource.extra.md5}${unscramble(charArrayOf()).intern()}"
        param.folder = target.absolutePath

        // A null result or an unfinished download counts as a failure.
        val box = param.download().awaitResult() as DownloadResult?

        if (box != null && box.isFinished) {
            // A missing file name leaves the path pointing at the work dir itself.
            val zipPath = "${target}${File.separator}${box.fileName
                    ?: ""}"
            val toPath = target.absolutePath
            val unzipped = ResourceUtils.unzip(zipPath, toPath)
            if (unzipped) {
                IKLog.i(ResourceUtils.formatLog("${unscramble(charArrayOf()).intern()}${resource.resId}"))
                // The final path is the work dir path with the helper string removed wherever it
                // occurs.
                val dest = File(toPath.replace(unscramble(charArrayOf()).intern(), ""))
                // move to the final resource dir
                if (target.renameTo(dest)) {
                    // After a successful rename the work dir is normally gone; it is deleted only
                    // if it still exists and differs from the final path.
                    if (target.exists() && target != dest) {
                        // remove what is left of the download dir
                        ResourceUtils.deleteFile(target)
                    }
                    // The success path posts the final dir, and every failure branch posts null,
                    // so a waiting getResourceFile call ends either way.
                    urlChannel.send(Pair(resource.resId, dest))
                } else {
                    IKLog.e(ResourceUtils.formatLog(unscrambleWithKey(charArrayOf()).intern()))
                    urlChannel.send(Pair(resource.resId, null))
                }
            } else {
                IKLog.e(ResourceUtils.formatLog("${unscramble(charArrayOf()).intern()}${resource.resId}${unscramble(charArrayOf()).intern()}${resource.extra.zipUrl}"))
                urlChannel.send(Pair(resource.resId, null))
            }
        } else {
            IKLog.e(ResourceUtils.formatLog("${unscrambleWithKey(charArrayOf()).intern()}${resource.resId}"))
            // download failed
            urlChannel.send(Pair(resource.resId, null))
        }
    }

    private fun prepareDownloadDir(resId: Int): File {
        // mkdir creates one level only; an existing work dir is reused along with whatever it
        // already holds.
        val packageDir = File(directory, resId.toString() + unscramble(charArrayOf()).intern())
        if (packageDir.exists().not()) {
            packageDir.mkdir()
        }
        return packageDir
    }
}
