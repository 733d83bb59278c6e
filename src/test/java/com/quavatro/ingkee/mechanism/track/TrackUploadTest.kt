package com.quavatro.ingkee.mechanism.track

import com.quavatro.ingkee.serviceinfo.HostUpdateManager
import common.StartupTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ApiServer

/**
 * A track event the app sends (the startup event) goes through the app's tracker and its request code to
 * the track host of the app's host setting, where the stand-in records it with the event's fields.
 */
@RunWith(RobolectricTestRunner::class)
class TrackUploadTest {

    @Before
    fun start() {
        ApiServer.start()
    }

    @After
    fun stop() {
        ApiServer.stop()
    }

    @Test
    fun startupEventReachesTrackHost() {
        // The hosts of the app's setting (asset raw_config.json), as the network module sets them at start.
        assertTrue(HostUpdateManager.syncStore())

        StartupTracker.sendStartup(2)

        val deadline = System.currentTimeMillis() + 10_000
        while (ApiServer.store.trackEvents.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        val event = synchronized(ApiServer.store) { ApiServer.store.trackEvents.single() }
        assertEquals("basic_startup", event["key"].asString)
        assertEquals("basic", event["type"].asString)
        assertEquals("2", event["info"].asJsonObject["start_type"].asString)
        assertEquals(Trackers.getChk(event["when"].asLong, event["userId"].asString, event["session"].asString),
                event["chk"].asString)
    }
}
