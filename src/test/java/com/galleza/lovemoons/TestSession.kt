package com.galleza.lovemoons

import android.os.Looper
import app.LoginManager
import com.quavatro.ingkee.entity.account.LoginResultModel
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import stubs.ApiStore
import java.time.Duration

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
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}
