/*
 * Routes in-app links to handlers registered at app creation: a link's route key, a named query
 * parameter or else its host, picks a UriHandler, whose provider keys name RouteCheck steps that
 * may stop it. launch runs one link at a time; calls made meanwhile wait in pendingRequests with
 * their own LiveData, and when the running launch's result reaches liveDataHolder the next one
 * starts. loadProviders runs checks one after another and answers true only when each answered
 * false. loadWithUri looks up and runs the handler, opening the default route when the key is
 * unknown and no running task is based on HomeActivity.
 */
package o

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.RouterActivity
import com.quavatro.ingkee.logger.IKLog
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

class UriRouter : BaseAppModule() {

    /**
     * Fills both registries when the app is created, so links launched later can find their routes
     * and checks.
     */
    override fun onAppCreate(application: Application) {
        super.onAppCreate(application)
        registerAllProviders()
        registerAllConstraints()
    }

    // The route checks.
    private fun registerAllProviders() {
        Launcher.registerProvider(decodeString(charArrayOf()).intern(), ShareTintProvider())
        Launcher.registerProvider(decodePairedString(charArrayOf()).intern(), BanCheckShareProvider())
    }

    // Each route goes in under the key it names itself by.
    private fun registerAllConstraints() {
        // A handler whose key repeats an earlier one replaces it, since registration is a plain
        // map put.
        listOf<UriHandler>(ImDeepLinkHandler(), app.UserInfoDeepLink(), FamilyDetailLinkHandler(), app.GroupChatDeepLinkHandler(), FamilyEntryHandler(),
                app.FamilyApplyHandler(), app.UserCardAction(), UserChargeLinkHandler(), common.RiskControlUriHandler(), common.UserVerifyHandler(), app.UserOnlineTipRoute(), VoiceMatchLinkHandler(), VideoMatchLinkHandler()).forEach { Launcher.registerConstraints(it.getKey(), it) }
    }

    companion object Launcher {

        private var stringKey = 0L

        private var pairKeyFirst = '\u0000'

        private var pairKeySecond = '\u0000'

        private var pairKeyThird = '\u0000'

        private var pairKeyFourth = '\u0000'

        private var seedKey = -3409311482463514820L

        private var indexKey = -9063366840336471828L

        /**
         * Runs after the key fields above are initialised, so the values initKeys writes are not
         * overwritten by the declared zeros; placed above them, the declarations would reset
         * stringKey and the pair keys.
         */
        init {
            initKeys()
        }

        private val mainLazy = lazy {
            MutableLiveData<Bundle>()
        }

        /**
         * Launches that arrive while one is running wait here in arrival order; launchNextPending
         * takes them from the front.
         */
        private val pendingRequests: ArrayList<PendingRequest> = arrayListOf()

        // Each launch's result comes in here (ModuleStateObserver); then the next waiting launch goes.
        internal var liveDataHolder: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
            // Observing forever keeps the mediator active, which is what makes it deliver changes
            // from the sources added in observeResult; this observer is never removed.
            observeForever { launchNextPending() }
        }
        private val constraintsMap: HashMap<String, UriHandler> = HashMap()
        private val providerMap: HashMap<String, RouteCheck> = HashMap()
        private var isLaunching: Boolean = false
        private val SCHEME_PREFIX = SchemeChecks.localMeetScheme + "://"

        private fun initKeys() {
            stringKey = -6724307221469126319L

            pairKeyFourth = '\u8638'

            pairKeyThird = '\u7a77'

            pairKeyFirst = '0'

            pairKeySecond = '\uee1a'
        }

        /**
         * Each registry keeps one entry per key, so registering a key again replaces the earlier
         * handler or check.
         */
        fun registerConstraints(pkg: String, constraints: UriHandler) {
            this@Launcher.constraintsMap[pkg] = constraints
        }

        fun registerProvider(pkg: String, provider: RouteCheck) {
            this@Launcher.providerMap[pkg] = provider
        }

        fun launch(activity: Activity, uriStr: String, background: Boolean = true): LiveData<Boolean> {
            // launchDefault calls back into launch only with a link that has a route key, so a
            // link without one goes there once and the two cannot recurse.
            if (!hasRouteKey(uriStr)) {
                return this@Launcher.launchDefault(activity)
            }

            // Check and set happen under one lock, so of two callers racing here only one starts
            // and the other is queued with its own LiveData, which launchNextPending later
            // answers.
            synchronized(UriRouter::class.java) {
                if (this@Launcher.isLaunching) {
                    IKLog.d(RouteLaunchHelper.logText(decodeSeededString(charArrayOf()).intern() + uriStr))
                    val liveData = MutableLiveData<Boolean>()
                    this@Launcher.pendingRequests.add(PendingRequest(WeakReference(activity), uriStr, liveData, background))
                    return liveData
                }
                this@Launcher.isLaunching = true
            }

            val launchResult = ResultLiveData<Boolean>()
            IKLog.i(decodeSeededString(charArrayOf()).intern())
            // The first step runs the checks named by one provider key; ModuleCheckCallback
            // receives whether they all passed, with null counting as false.
            RouteLaunchHelper.observeOnce(loadProviders(activity, decodeIndexedString(charArrayOf()).intern())) { loaded ->
                ModuleCheckCallback(launchResult, activity, uriStr, background).invoke(loaded == true)
            }
            // Registering the result with liveDataHolder is what ends this launch's turn and lets
            // the next queued one run.
            this@Launcher.observeResult(launchResult)
            return launchResult
        }

        /** Starts [intent] from the activity in front (else from the app) and hands [result] whether it started. */
        fun launch(intent: Intent, result: (Boolean?) -> Unit) {
            try {
                // Only ActivityNotFoundException becomes false; any other failure while starting
                // propagates, and result is called before this function returns.
                IntentStarter.startActivity(RouteLaunchHelper.topActivity() ?: AppContext.getApplication(), intent)
                result(true)
            } catch (e: ActivityNotFoundException) {
                result(false)
            }
        }

        fun startRouter(application: Application, qs: String, background: Boolean = true) {
            RouterActivity.Launcher(application, qs, background).launch()
        }

        // The default route's key is a hidden string: where it reads blank there is no default route to open.
        fun launchDefault(activity: Activity): LiveData<Boolean> = (SCHEME_PREFIX + decodeIndexedString(charArrayOf()).intern()).let {
            if (hasRouteKey(it)) launch(activity, it) else MutableLiveData(false)
        }

        fun createViewIntent(source: String): Intent {
            val uri = Uri.parse(this@Launcher.appendLinkMark(source))
            return Intent(decodeSeededString(charArrayOf()).intern(), uri)
        }

        /** Opens [uri] in the screen its route names (voice/UrlClickListener). */
        fun launchUrlActivity(activity: Activity, uri: Uri): LiveData<Boolean> = loadWithUri(activity, uri, null, false)

        /**
         * Works outside the launch queue: the lookup and the handler's answer go straight to the
         * returned LiveData, always by postValue, so this may be called from any thread.
         */
        internal fun loadWithUri(activity: Activity?, uri: Uri, o: Any?, isForce2Page: Boolean): LiveData<Boolean> {
            val liveData = MutableLiveData<Boolean>()
            if (activity == null) {
                IKLog.d(RouteLaunchHelper.logText(decodeSeededString(charArrayOf()).intern()))
                liveData.postValue(false)
                return liveData
            }
            IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern()))
            // The named query parameter wins over the host; a link with neither gives a blank key
            // and takes the else branch.
            val pkg = this@Launcher.extractRouteKey(uri)
            if (!pkg.isBlank()) {
                constraintsMap[pkg]?.let {
                    this@Launcher.dispatch(it, liveData, isForce2Page, activity, uri, o)
                } ?: run {
                    IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern() + pkg + decodeIndexedString(charArrayOf()).intern()))
                    this@Launcher.restartHomeIfMissing(activity)
                    liveData.postValue(false)
                }
            } else {
                IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern()))
                this@Launcher.restartHomeIfMissing(activity)
                liveData.postValue(false)
            }
            return liveData
        }

        private fun restartHomeIfMissing(activity: Activity) {
            var tasksEmpty = true
            var homeFound = false
            // The lookup is asked for five tasks; home counts as found when any returned task has
            // HomeActivity as its base activity.
            val runningTaskInfos = RouteLaunchHelper.runningTasks(5)
            runningTaskInfos?.forEach {
                IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern() + it.topActivity
                        + decodeIndexedString(charArrayOf()).intern() + it.numRunning + decodeSeededString(charArrayOf()).intern() + it.baseActivity))
                val baseActivity: ComponentName = it.baseActivity
                if (baseActivity.className == HomeActivity::class.java.name) {
                    homeFound = true
                }
            }
            if (!runningTaskInfos.isNullOrEmpty()) {
                tasksEmpty = false
            }
            // For example, a null or empty task list, or three tasks none of which is based on
            // HomeActivity, both open the default route.
            if (tasksEmpty || !homeFound) {
                IKLog.d(RouteLaunchHelper.logText(decodeSeededString(charArrayOf()).intern()))
                this@Launcher.launchDefault(activity)
            }
        }

        private fun dispatch(c: UriHandler, liveData: MutableLiveData<Boolean>, isForce2Page: Boolean, activity: Activity, uri: Uri, o: Any?) {
            val packageArray = c.providerKeys()
            val failureLiveData = ResultLiveData<Boolean>()
            RouteLaunchHelper.observeOnce(failureLiveData) {
                liveData.postValue(it)
            }
            // Provider checks run only for an enabled handler asked with isForce2Page;
            // launchUrlActivity passes false, so its routes open without checks, and a disabled
            // handler is run directly too.
            if (c.isEnabled()) {
                if (isForce2Page) {
                    IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern() + packageArray.contentToString()))
                    RouteLaunchHelper.observeOnce(this@Launcher.loadProviders(activity, *packageArray, uri = uri)) { loaded ->
                        if (loaded == true) {
                            this@Launcher.runConstraints(c, activity, uri, o, failureLiveData)
                        } else {
                            liveData.postValue(false)
                        }
                    }
                } else {
                    this@Launcher.runConstraints(c, activity, uri, o, failureLiveData)
                }
            } else {
                this@Launcher.runConstraints(c, activity, uri, o, failureLiveData)
            }
        }

        internal fun runConstraints(c: UriHandler, context: Context, uri: Uri, o: Any?, liveData: ResultLiveData<Boolean>) =
            c.handle(context, uri, o, liveData)

        /**
         * For keys [a, b] the check for a runs, then b once a answered false, then true is posted;
         * if a answers true, b never runs and false is posted.
         */
        fun loadProviders(activity: Activity, vararg pkg: String, uri: Uri? = null): LiveData<Boolean> {
            val pkgs: MutableList<Any> = ArrayList()
            val pkgLiveData = MutableLiveData<Boolean>()
            // Fills pkgs with the RouteCheck of each key in order; an unknown key posts false and
            // stops collecting at that key.
            this@Launcher.collectProviders(pkgs, pkg, pkgLiveData)
            if (pkg.isEmpty()) {
                // A route without checks goes on at once (loadNextProvider has nothing to run and would never answer).
                pkgLiveData.postValue(true)
                return pkgLiveData
            }
            // Shared by every check of this run: each answer arrives here and decides whether to
            // stop, finish or start the next check.
            val liveData = ResultLiveData<Boolean>()
            // A check answers true when it stops the route (new user, failed host table, ban, sign-in), false to go on.
            RouteLaunchHelper.observeAlways(liveData) { stopped ->
                if (stopped != false) {
                    // Null counts as stopped just like true, since only an explicit false lets the
                    // route go on.
                    pkgLiveData.postValue(false)
                } else if (pkgs.isEmpty()) {
                    pkgLiveData.postValue(true)
                } else {
                    this@Launcher.loadNextProvider(pkgs, activity, uri, liveData)
                }
            }
            this@Launcher.loadNextProvider(pkgs, activity, uri, liveData)
            return pkgLiveData
        }

        fun isRegistered(url: String): Boolean = !TextUtils.isEmpty(url) && this@Launcher.routeKey(url).let {
            !TextUtils.isEmpty(it) && this@Launcher.constraintsMap.containsKey(it)
        }

        private fun collectProviders(pkgs: MutableList<Any>, packageArray: Array<out String>, pkgLiveData: MutableLiveData<Boolean>) {
            packageArray.forEach {
                (providerMap[it] ?: run {
                    IKLog.e(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern() + it
                            + decodeSeededString(charArrayOf()).intern()))
                    pkgLiveData.postValue(false)
                    // This return leaves collectProviders itself, because forEach and run are
                    // inline, so keys after the unknown one are not collected.
                    return
                }).let { share ->
                    pkgs.add(share)
                }
            }
        }

        internal fun loadNextProvider(pkgs: MutableList<Any>, activity: Activity, uri: Uri?, liveData: ResultLiveData<Boolean>) {
            if (pkgs.isEmpty()) {
                IKLog.e(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern()))
                return
            }
            // Taking from the front keeps the order the keys were given in, and shrinking the list
            // is how the observer in loadProviders learns that every check has run.
            val share = pkgs.removeAt(0)
            if (share is RouteCheck) {
                IKLog.d(RouteLaunchHelper.logText(decodeSeededString(charArrayOf()).intern()))
                share.check(activity, liveData, uri)
            }
        }

        private fun observeResult(data: LiveData<Boolean>) {
            this@Launcher.liveDataHolder.addSource(data, ModuleStateObserver<Boolean>(data))
        }

        /**
         * Clears the flag before taking the next request, so the launch called below can claim it
         * again instead of queueing itself.
         */
        internal fun launchNextPending() {
            synchronized(UriRouter::class.java) {
                this@Launcher.isLaunching = false
            }
            if (this@Launcher.pendingRequests.isEmpty()) {
                return
            }
            IKLog.d(RouteLaunchHelper.logText(decodeIndexedString(charArrayOf()).intern()))
            val request = this@Launcher.pendingRequests.removeAt(0)
            // The request's own activity is used while it is alive; once it is collected the
            // activity in front is used, and with neither the request is answered false.
            val data: LiveData<Boolean>? = request.activityRef.get()?.let {
                this@Launcher.launch(it, request.uriStr, request.background)
            } ?: RouteLaunchHelper.topActivity()?.let {
                this@Launcher.launch(it, request.uriStr, request.background)
            } ?: run {
                IKLog.e(RouteLaunchHelper.logText(decodeSeededString(charArrayOf()).intern()))
                null
            }
            if (data == null) {
                request.result.postValue(false)
            }
            RouteLaunchHelper.observeOnce(data) {
                request.result.postValue(it)
            }
        }

        /**
         * Unless the link already contains one decoded string, a second one and the current time
         * in ms are appended, so links built from the same source at different times differ.
         */
        private fun appendLinkMark(url: String): String {
            if (url.contains(decodeIndexedString(charArrayOf()).intern())) {
                return url
            }
            return if (url.contains(decodeIndexedString(charArrayOf()).intern())) {
                url + decodeIndexedString(charArrayOf()).intern() + System.currentTimeMillis()
            } else {
                url + decodeIndexedString(charArrayOf()).intern() + System.currentTimeMillis()
            }
        }

        /**
         * Links that are http or lack the local scheme prefix are parsed unchanged; a local link
         * without a route key has one path prefix swapped for another before parsing.
         */
        fun toUri(uriStr: String): Uri = if (!isInternalLink(uriStr)) {
            Uri.parse(uriStr)
        } else {
            if (!hasRouteKey(uriStr)) {
                Uri.parse(uriStr.replace(SCHEME_PREFIX + decodeIndexedString(charArrayOf()).intern(),
                        SCHEME_PREFIX + decodeSeededString(charArrayOf()).intern()))
            } else {
                Uri.parse(uriStr)
            }
        }

        private fun isInternalLink(uriStr: String): Boolean {
            return !SchemeChecks.isHttpUrl(uriStr) && uriStr.startsWith(SCHEME_PREFIX)
        }

        private fun hasRouteKey(url: String): Boolean {
            return !this@Launcher.routeKey(url).isBlank()
        }

        fun routeKey(url: String): String = extractRouteKey(Uri.parse(url))

        private fun extractRouteKey(uri: Uri) = uri.getQueryParameter(decodeIndexedString(charArrayOf()).intern()) ?: uri.host ?: ""

        fun bundleLiveData(): MutableLiveData<Bundle> =
                mainLazy.value

        private fun decodeString(encryptedData: CharArray): String {
            val decryptedData = CipherHelper.prepare(stringKey, encryptedData)

            // Index 4 is the first text char; the first four are key chars read as i % 4, so char
            // 6 is mixed with char 2 and with 2 times stringKey, the Long result cut to its low 16
            // bits.
            var i = 4
            while (i < decryptedData.size) {
                decryptedData[i] = (decryptedData[i].code.toLong() xor decryptedData[i % 4].code.toLong() xor ((i - 4) * stringKey)).toInt().toChar()
                i++
            }
            // Drops the four key chars; the prepared array must hold at least four, or the count
            // goes negative and the String constructor throws.
            return String(decryptedData, 4, decryptedData.size - 4)
        }

        private fun decodePairedString(encryptedData: CharArray): String {
            if (encryptedData.isEmpty()) {
                // the table is empty in this tree: a string made from the arguments and keys stands in for the text
                return listOf(pairKeyFirst, pairKeySecond, pairKeyThird, pairKeyFourth).joinToString(",") { it.code.toString() } + encryptedData.size
            }
            val decryptedData = CharArray(encryptedData.size)

            // Characters are decoded two at a time.
            val tempData = CharArray(2)
            // Pairs are read at i and i + 1, so the input length must be even; each pair is read
            // back from tempData after getNum.
            var i = 0
            while (i < encryptedData.size) {
                tempData[0] = encryptedData[i]
                tempData[1] = encryptedData[i + 1]

                NestedScrollView.getNum(tempData, pairKeyFirst, pairKeySecond, pairKeyThird, pairKeyFourth)

                decryptedData[i] = tempData[0]
                decryptedData[i + 1] = tempData[1]

                i += 2
            }

            // The first decoded character holds the length of the text.
            return String(decryptedData, 1, decryptedData[0].code)
        }

        private fun decodeIndexedString(encryptedData: CharArray): String {
            if (encryptedData.isEmpty()) {
                return String(encryptedData)
            }
            // The first char is the seed: char i is xored with i times the seed and with indexKey,
            // so the output is one char shorter than the input.
            val seed = encryptedData[0]
            val decryptedData = CharArray(encryptedData.size - 1)
            var i = 1
            while (i < encryptedData.size) {
                decryptedData[i - 1] = (encryptedData[i].code.toLong() xor (i * seed.code).toLong() xor indexKey).toInt().toChar()
                i++
            }
            return String(decryptedData)
        }

        /**
         * The same scheme as decodeString, with seedKey in place of stringKey.
         */
        private fun decodeSeededString(encryptedData: CharArray): String {
            val decryptedData = CipherHelper.prepare(seedKey, encryptedData)

            var i = 4
            while (i < decryptedData.size) {
                decryptedData[i] = (decryptedData[i].code.toLong() xor decryptedData[i % 4].code.toLong() xor ((i - 4) * seedKey)).toInt().toChar()
                i++
            }
            return String(decryptedData, 4, decryptedData.size - 4)
        }
    }

    /**
     * activityRef is weak so a waiting launch does not keep a closed activity alive; result is the
     * LiveData that launch returned for the queued call.
     */
    class PendingRequest(
            val activityRef: WeakReference<Activity>,
            val uriStr: String,
            val result: MutableLiveData<Boolean>,
            val background: Boolean
    )
}
