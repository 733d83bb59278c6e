package com.quavatro.ingkee.mechanism.track

import com.galleza.lovemoons.ApiServerRule
import com.galleza.lovemoons.waitUntil
import com.quavatro.ingkee.serviceinfo.HostUpdateManager
import common.StartupTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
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

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun startupEventReachesTrackHost() {
        // The hosts of the app's setting (asset raw_config.json), as the network module sets them at start.
        assertTrue(HostUpdateManager.syncStore())

        StartupTracker.sendStartup(2)

        waitUntil("the track event") { synchronized(ApiServer.store) { ApiServer.store.trackEvents.isNotEmpty() } }
        val event = synchronized(ApiServer.store) { ApiServer.store.trackEvents.single() }
        assertEquals("basic_startup", event["key"].asString)
        assertEquals("basic", event["type"].asString)
        assertEquals("2", event["info"].asJsonObject["start_type"].asString)
        assertEquals(Trackers.getChk(event["when"].asLong, event["userId"].asString, event["session"].asString),
                event["chk"].asString)
    }
}
