/*
 * Keeps app-wide lifecycle state for an Android app: which activity is resumed, whether any
 * activity is started, and a weak reference to the home activity. The state is exposed through
 * LiveData and a LifecycleOwner. Activity callbacks registered in onAppCreate feed a
 * started-activity counter, and that counter drives both activityCount and the registry state. A
 * broadcast receiver registered at the same time restarts the top activity of the app's task when
 * its action arrives. onTerminate undoes both registrations, so onAppCreate must have run before
 * it.
 */
package app

import o.BaseAppModule

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import o.KeyStream
import o.AppContextHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.ImageFormat
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ExpandableListView
import androidx.lifecycle.Lifecycle
import com.galleza.lovemoons.HomeActivity
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.photoselector.album.PhotoSelectorActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

/**
 * Tracks the lifecycle of the whole app: the current and the last resumed activity,
 * the home activity, whether the app went to the background, and a lifecycle owner
 * for the app as a whole. It also registers a broadcast receiver that brings the
 * app's running task back to the front.
 */
object AppLifecycleHelper : BaseAppModule(), LifecycleOwner {

    private var cipherChar = '\u0000'
    private var cipherLong = 0L
    private var cipherInt = 0

    /**
     * Kotlin runs initializers and init blocks in source order, so this block must stay below the
     * three cipher fields or their initializers would overwrite the values set here.
     */
    init {
        initCipherKeys()
    }

    /**
     * Starts at 0, becomes 1 when the first activity starts and -1 when the last one stops;
     * postValue delivers on the main thread, so a read right after a change may still see the old
     * value.
     */
    @JvmStatic
    val activityCount = MutableLiveData<Int>(0)

    // True once every started activity has been stopped again.
    @JvmStatic
    val isFlagSet: Boolean get() = activityCount.value == -1

    @JvmStatic
    val homeActivity = MutableLiveData<WeakReference<HomeActivity>?>(null)

    /**
     * Set on every resume and cleared only by the matching pause.
     */
    @SuppressLint("StaticFieldLeak")
    var currentActivity: Activity? = null

    /**
     * Unlike currentActivity, this is never cleared, so it keeps the last resumed activity while
     * the app is in the background.
     */
    @SuppressLint("StaticFieldLeak")
    var pendingActivity: Activity? = null

    /**
     * Created on first access, which happens in onAppAttach.
     */
    private val registryLazy by lazy { LifecycleRegistry(this) }
    private val registry get() = registryLazy

    override val lifecycle: Lifecycle get() = registry

    override fun onAppAttach(context: Context) {
        super.onAppAttach(context)
        registry.currentState = Lifecycle.State.INITIALIZED
    }

    override fun onAppCreate(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private val started = AtomicInteger(0)

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                pendingActivity = activity
                if (activity is HomeActivity) {
                    homeActivity.postValue(WeakReference(activity))
                }
                // The top padding equals the status-bar height, so content stays below the
                // transparent status bar; any exception is swallowed so styling can't break the
                // resume.
                if (shouldStyle(activity)) {
                    try {
                        activity.window.run {
                            decorView.run {
                                setBackgroundResource(R.color.base_background)
                                setPadding(0, ImmersionBar.getStatusBarHeight(activity), 0, 0)
                            }
                            ImmersionBar.with(activity).run {
                                transparentStatusBar()
                                init()
                            }
                        }
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // An older activity may pause after a newer one has already resumed, and clearing
                // then would drop the newer one.
                if (currentActivity != activity) return
                currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {
                // Only the 0 to 1 step reports foreground; e.g. start A (0→1, posts 1), start B
                // (1→2), stop A (2→1), stop B (1→0, posts -1).
                if (started.getAndIncrement() == 0) {
                    activityCount.postValue(1)
                    registry.currentState = Lifecycle.State.STARTED
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (started.decrementAndGet() == 0) {
                    activityCount.postValue(-1)
                    registry.currentState = Lifecycle.State.CREATED
                }
                if (activity is HomeActivity) {
                    homeActivity.postValue(null)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })

        application.registerReceiver(
            foregroundReceiver,
            IntentFilter().apply {
                addAction(decrypt(855778080 - Gravity.getAbsoluteGravity(0, 0), chars(), (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(), chars(), chars()).intern())
            }
        )
    }

    override fun onTerminate() {
        // LifecycleRegistry rejects a move from INITIALIZED straight to DESTROYED, so that state
        // is left as is.
        if (registry.currentState != Lifecycle.State.INITIALIZED) registry.currentState = Lifecycle.State.DESTROYED
        AppContextHolder.getContext().unregisterReceiver(foregroundReceiver)
    }

    private val foregroundReceiver = object : BroadcastReceiver() {
        private val actionKey = 7242243825721231237L

        override fun onReceive(context: Context?, intent: Intent?) {
            IKLog.d(
                decodeAction(chars()).intern() + intent?.action
            )
            // A null context ends handling without restarting anything.
            when (intent?.action) {
                decodeAction(chars()).intern() -> bringToFront(
                    context ?: return
                )
            }
        }

        // Character 0 is the key; every later character i is XORed with i times the key's code and
        // with actionKey, and only the low 16 bits are kept, so the result is one character
        // shorter than the input.
        private fun decodeAction(action: CharArray): String {
            val key = action[0]
            val data = CharArray(action.size - 1)

            for (i in 1 until action.size) {
                data[i - 1] = (action[i].code.toLong() xor (i * key.code).toLong() xor actionKey).toInt().toChar()
            }
            return String(data)
        }
    }

    /**
     * Only PhotoSelectorActivity instances that don't extend BaseActivity get the status-bar
     * styling.
     */
    private fun shouldStyle(activity: Activity) = activity !is BaseActivity && (
            activity is PhotoSelectorActivity
            )

    /**
     * Restarts the top activity of the app's running task so that the task comes back to the front.
     */
    private fun bringToFront(context: Context) {
        IKLog.d(decrypt(-1 - ImageFormat.getBitsPerPixel(0), chars(), (View.resolveSize(0, 0) + 19964).toChar(), chars(), chars()).intern())
        val taskCount = 10
        // Looks at no more than 10 running tasks and returns early if none has this package's
        // activity on top.
        val top = (context.getSystemService(decrypt(TextUtils.getOffsetAfter("", 0), chars(), (TextUtils.lastIndexOf("", '0') + 1).toChar(), chars(), chars()).intern()) as ActivityManager)
            .getRunningTasks(taskCount)
            ?.firstOrNull {
                it.topActivity?.packageName == context.packageName
            } ?: return
        try {
            val c = Class.forName(top.topActivity!!.className)
            val restartIntent = Intent(context, c)
            // NEW_TASK is needed because the context here comes from a receiver, not an activity;
            // SINGLE_TOP reuses the top instance instead of stacking a copy.
            restartIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
            context.startActivity(restartIntent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * If b is empty or a has fewer than 3 elements, the result is just n, ch's length and key's
     * code joined by colons. Otherwise b must hold at least 4 characters, because index (i + 3) %
     * 4 reaches 3.
     */
    private fun decrypt(n: Int, ch: CharArray, key: Char, a: CharArray, b: CharArray): String {
        // The table is empty: the string is made from the arguments.
        if (b.isEmpty() || a.size < 3) return "$n:${ch.size}:${key.code}"
        // Copies keep the caller's arrays unchanged by the edits below.
        val bb = b.clone()
        val aa = a.clone()
        bb[0] = (key.code xor bb[0].code).toChar()
        aa[2] = (aa[2].code + n.toChar().code).toChar()
        val result = CharArray(ch.size)
        for (i in ch.indices) {
            // Before character i is produced, KeyStream.next gets the working arrays; character 0
            // then uses bb[3], character 1 uses bb[0], and so on in a cycle of four.
            KeyStream.next(bb, aa, i)
            result[i] = (ch[i].code.toLong() xor bb[(i + 3) % 4].code.toLong() xor cipherLong xor cipherInt.toLong() xor cipherChar.code.toLong()).toInt().toChar()
        }
        return String(result)
    }

    private fun initCipherKeys() {
        cipherChar = '\u1ed9'
        cipherLong = 0L
        cipherInt = 0
    }

    /**
     * Each Int is cut to its low 16 bits; no arguments give an empty array.
     */
    private fun chars(vararg chars: Int): CharArray = CharArray(chars.size) { chars[it].toChar() }
}
