/*
 * Walks verification in one test. A JPEG avatar is put into the server's files, and the
 * account-safety page opens the verification screen. Permissions are granted through the
 * application shadow, and the photo screen's result is passed back by hand. The store then shows
 * the user verified, with the new avatar as the photo. Robolectric does not deliver activity
 * results on its own, so receiveResult hands the photo screen's result to the verification screen.
 */
package com.galleza.lovemoons

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import com.galleza.lovemoons.user.verify.TintActivity
import com.galleza.lovemoons.user.verify.UserVerifyActivity
import com.galleza.lovemoons.user.verify.UserVerifyPhotoFragment
import com.quavatro.ingkee.fresco.widget.SafetySimpleDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ApiServer
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Real-person verification from the account-safety page: the screen asks for its permissions, takes a photo of the
 * user, shows it beside the avatar (here replaced by a new one) and sends both; the server then has the user verified
 * and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class UserVerifyTest {

    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aPhotoOfYourselfIsSentWithYourAvatar() {
        // The avatar URL and the files key differ only by ApiServer.HOST, so the stored bytes
        // serve this URL.
        val avatar = ApiServer.HOST + "/image/avatar.jpg"
        // A 64×64 bitmap is compressed to JPEG at quality 90, giving real image bytes.
        stored { files["/image/avatar.jpg"] = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray() }
        val me = signIn(serverUser("Ines").apply { gender = 1; portrait = avatar })
        val app = RuntimeEnvironment.getApplication()

        val safety = Robolectric.buildActivity(UserAccountSafeActivity::class.java).setup().get()
        // The arrow shows while the user is unverified, so the test waits for that state to load
        // before tapping.
        waitUntil("the unverified state") { safety.findViewById<View>(R.id.userAuthArrow).visibility == View.VISIBLE }
        safety.findViewById<View>(R.id.setting_user_auth).performClick()
        waitUntil("the verification screen") { shadowOf(safety).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(UserVerifyActivity::class.java, shadowOf(safety).nextStartedActivity).setup().get()

        screen.findViewById<View>(R.id.preVerifyTakePhoto).performClick()
        // The first tap only asks for permissions. After they are granted and the main looper runs
        // two seconds on, a second tap takes the photo.
        waitUntil("the permission request") { shadowOf(screen).lastRequestedPermission != null }
        // Every permission in the last request recorded on the screen's shadow is granted at once.
        shadowOf(app).grantPermissions(*shadowOf(screen).lastRequestedPermission.requestedPermissions)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<View>(R.id.preVerifyTakePhoto).performClick()

        waitUntil("the photo beside the avatar") { screen.findViewById<View?>(R.id.verify) != null }
        val portrait = screen.findViewById<SafetySimpleDraweeView>(R.id.portraitLeft)
        // The left portrait's private field uri is read by reflection and must equal the profile's
        // avatar URL.
        assertEquals(avatar, SafetySimpleDraweeView::class.java.getDeclaredField("uri").apply { isAccessible = true }.get(portrait).toString())
        // a new avatar, taken in the photo screen, replaces the one on the profile
        screen.findViewById<View>(R.id.clickLeft).performClick()
        // peekNextStartedActivityForResult builds the photo screen without consuming the request.
        // The request is taken later, when the result is delivered.
        val photoScreen = Robolectric.buildActivity(TintActivity::class.java, shadowOf(screen).peekNextStartedActivityForResult().intent).setup().get()
        val newAvatar = shadowOf(photoScreen).resultIntent.getStringExtra(UserVerifyPhotoFragment.EXTRA_PORTRAIT)!!
        // The photo screen must be finishing, with its result naming a non-empty file.
        assertTrue(photoScreen.isFinishing && java.io.File(newAvatar).length() > 0)
        // nextStartedActivityForResult takes the pending request, so receiveResult can match it to
        // this result.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(photoScreen).resultIntent)

        screen.findViewById<View>(R.id.verify).performClick()
        // authentication becoming 1 on the server marks the verification as sent; the photo stored
        // with it must be the new avatar's path.
        waitUntil("the verification sent") { stored { me.authentication } == 1 }
        assertEquals(newAvatar, stored { me.authenticationPhoto })
        waitUntil("the screen closed") { screen.isFinishing }
    }
}
