package com.galleza.lovemoons

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galleza.lovemoons.family.details.FamilyDetailActivity
import app.LoginManager
import com.quavatro.ingkee.entity.account.LoginResultModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.ApiServer
import stubs.ApiStore
import stubs.FamilyRoutes
import java.time.Duration
import java.util.PriorityQueue
import o.DialogQueueManager

/*
 * The set-up the tests share: the API server stand-in around each test, its users, a user signed in as the app
 * signs in, and waiting until a screen shows what the server sent.
 */

/** `@get:Rule val server = ApiServerRule()`: the API server stand-in runs for each test; after it, the user signs out. */
class ApiServerRule : ExternalResource() {
    override fun before() {
        ApiServer.start()
    }

    override fun after() {
        // requests still in flight come back and end on the main thread: no job is left for the next test to wait on
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // the IM sync queue (o.RequestQueue.shared) lives as long as the process and runs one sync at a time: the syncs
        // still queued end now, while this test's main looper runs, or the next test's syncs would wait behind them
        val drained = java.util.concurrent.atomic.AtomicBoolean()
        o.RequestQueue.shared.enqueue { GlobalScope.launch { drained.set(true) } }
        waitUntil("the IM sync queue to drain") { drained.get() }
        // the home pop-up queue lives as long as the process: a new test starts with it empty, as a new process would
        DialogQueueManager::class.java.getDeclaredField("queue").apply { isAccessible = true }.let { (it.get(null) as PriorityQueue<*>).clear() }
        DialogQueueManager::class.java.getDeclaredField("ready").apply { isAccessible = true }.setBoolean(null, true)
        LoginManager.getInstance().logout()
        ApiServer.stop()
    }
}

/** A user that the API server stand-in holds. */
fun serverUser(nick: String = ""): ApiStore.User = synchronized(ApiServer.store) {
    ApiStore.User(ApiServer.store.newUid(), "").apply { this.nick = nick }.also { ApiServer.store.users[it.id] = it }
}

/** Signs [user] in as the app does after a login: the stand-in's session for the user, handed to LoginManager. */
fun signIn(user: ApiStore.User): ApiStore.User {
    val session = "test-session-${user.id}"
    synchronized(ApiServer.store) { ApiServer.store.sessions[session] = user.id }
    assertTrue(LoginManager.getInstance().login(LoginResultModel().apply { uid = user.id; this.session = session }))
    return user
}

/** Runs the main looper, its clock going on with the wait, until [done] holds; fails after 10 s. */
fun waitUntil(what: String = "the screen", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** A family that the API server stand-in holds: [owner] leads it, [members] are in it. */
fun serverFamily(name: String, owner: ApiStore.User, vararg members: ApiStore.User): ApiStore.Family = ApiServer.store.let { store ->
    ApiStore.Family(store.newFamilyId(), name, owner.id, store.now()).apply {
        this.members[owner.id] = FamilyRoutes.OWNER
        members.forEach { this.members[it.id] = FamilyRoutes.MEMBER }
    }.also { store.families[it.id] = it }
}

/** The home screen, on its mine page. */
fun minePage(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
    it.findViewById<View>(R.id.home_tab_mine).performClick()
}

/** What the API server stand-in holds. */
val store: ApiStore get() = ApiServer.store

/** Reads or changes what the API server stand-in holds, as its own request threads do (under its lock). */
fun <T> stored(read: ApiStore.() -> T): T = synchronized(ApiServer.store) { ApiServer.store.read() }

/** The screen that the app last started from its own context (a screen's launcher), created and shown. */
inline fun <reified T : Activity> startedScreen(): T =
    Robolectric.buildActivity(T::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

/** The family's group chat, opened as the app opens it. */
fun openFamilyChat(fid: Int): FamilyGroupChatActivity {
    FamilyGroupChatActivity.start(RuntimeEnvironment.getApplication(), fid)
    return startedScreen()
}

/** The family's page, opened as the rank list and the links open it. */
fun openFamilyPage(fid: Int): FamilyDetailActivity {
    val app = RuntimeEnvironment.getApplication()
    FamilyDetailActivity.start(app, fid)
    waitUntil { shadowOf(app).peekNextStartedActivity() != null }
    return startedScreen()
}

/** The 1-to-1 chat with [uid], opened as the app opens it. */
fun openChat(uid: Int): IMMessageListActivity {
    IMMessageListActivity.Launcher(RuntimeEnvironment.getApplication(), uid).start()
    return startedScreen()
}

/** The chat's gift button: opens the gift wall and gives its pages. */
fun IMMessageListActivity.openGiftWall(): ViewPager {
    findViewById<View>(R.id.imMessageGift).performClick()
    return findViewById(R.id.giftWallViewPager)
}

/** The cell of the gift wall's first page that shows [gift]. */
fun ViewPager.giftCell(gift: String): View = (getChildAt(0) as RecyclerView).let { grid ->
    (0 until grid.childCount).map { grid.getChildAt(it) }.first { gift in it.texts() }
}

/** The list, laid out on a phone-sized screen (so that its rows exist). */
fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 1920) }

/** The holder shown at [position], once the list is laid out. */
fun RecyclerView.row(position: Int): RecyclerView.ViewHolder? = laidOut().findViewHolderForAdapterPosition(position)

/** A tap as a user makes it, past the click guard (a while after the last one). */
fun click(view: View) {
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    view.performClick()
}

/** Stand-in for the device's media store: its photos are the files in [photos], its videos those in [videos]. */
class Gallery : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): android.database.Cursor =
        android.database.MatrixCursor(arrayOf(android.provider.MediaStore.MediaColumns.DATA)).apply {
            (if (uri == android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI) videos else photos).forEach { addRow(arrayOf(it.absolutePath)) }
        }
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val photos = ArrayList<java.io.File>()
        val videos = ArrayList<java.io.File>()
    }
}

/** The device's gallery (the media store that the app's picker reads) holds [photos] and [videos]. */
fun galleryHolds(photos: List<java.io.File>, videos: List<java.io.File> = emptyList()) {
    Gallery.photos.apply { clear(); addAll(photos) }
    Gallery.videos.apply { clear(); addAll(videos) }
    Robolectric.setupContentProvider(Gallery::class.java, android.provider.MediaStore.AUTHORITY)
}

/** Every text that this view and the views in it show. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The media picker opened on this screen: ticks the one photo it lists and goes on, as a user taps (past the click guard). */
fun androidx.fragment.app.FragmentActivity.pickTheOnePhoto() {
    val list = { supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().singleOrNull()?.view
        ?.findViewById<RecyclerView>(R.id.mediaPickRecyclerView)?.laidOut() }
    waitUntil("the picker lists the photo") { list()?.childCount == 1 }
    val picker = supportFragmentManager.fragments.filterIsInstance<TimelineMediaPickDialog>().single().requireView()
    click(list()!!.getChildAt(0).findViewById(R.id.mediaPickItemSelect))
    waitUntil("the photo picked") { picker.findViewById<View>(R.id.mediaPickNext).isEnabled }
    click(picker.findViewById(R.id.mediaPickNext))
}

/** A request of another user's own client ([uid], signed in with session [sid]) to the API server stand-in; it must succeed. */
fun peerCalls(uid: Int, sid: String, path: String) {
    val connection = java.net.URL("${ApiServer.HOST}/$path&uid=$uid&sid=$sid").openConnection() as java.net.HttpURLConnection
    assertEquals(0, com.google.gson.JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["dm_error"].asInt)
}

/** Discover's voice or video match with [peer], who waits (signed in as "peer-session"): the call screen, ringing, once [me]'s long connection is up. */
fun ringingMatchCall(me: Int, peer: Int, video: Boolean): org.robolectric.android.controller.ActivityController<com.galleza.lovemoons.link.VideoLinkOne2OneActivity> {
    synchronized(ApiServer.store) {
        (if (video) ApiServer.store.videoWaiting else ApiServer.store.voiceWaiting).add(peer)
        ApiServer.store.sessions["peer-session"] = peer
    }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*if (video) o.PermissionUtils.CAMERA_AUDIO_STORAGE else o.PermissionUtils.STORAGE_AUDIO)
    val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
    val home = screen.get()
    home.findViewById<View>(R.id.hallDiscover).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    home.findViewById<View>(if (video) R.id.discoverMatchVideo else R.id.discoverMatchVoice).performClick()
    waitUntil("the call screen") { shadowOf(home).peekNextStartedActivity() != null }
    screen.pause()
    val callScreen = Robolectric.buildActivity(com.galleza.lovemoons.link.VideoLinkOne2OneActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    val call = callScreen.get()
    waitUntil("the call rings") { call.findViewById<TextView>(R.id.linkStatus).text == call.getString(R.string.link_calling) }
    waitUntil("the long connection is up") { stubs.ConnServer.online(me) }
    return callScreen
}

/** A WeChat client on the device, as the WeChat SDK checks for it: its package, certificate and API level. */
fun installWeChat() {
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().apply {
        packageName = "com.tencent.mm"
        signatures = arrayOf(android.content.pm.Signature(WECHAT_CERT))
        applicationInfo = android.content.pm.ApplicationInfo().apply {
            packageName = "com.tencent.mm"
            metaData = android.os.Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000) }
        }
    })
}

private const val WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"
