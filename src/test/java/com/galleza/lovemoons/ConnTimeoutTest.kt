package com.galleza.lovemoons

import o.TimeoutConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signing in starts the long connection; the connection config the server sends (api/link/time/getconfig) sets
 * its timeouts (o/TimeoutConfig): those it sends in range are taken, the others keep their defaults.
 */
@RunWith(RobolectricTestRunner::class)
class ConnTimeoutTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun serverConfigSetsTheConnectionTimeouts() {
        signIn(serverUser())
        waitUntil("the connection config") { TimeoutConfig.ignoreIntervalTimeout.value == 30 }
        assertEquals(10, TimeoutConfig.uaConnectTimeout.value)
    }
}
