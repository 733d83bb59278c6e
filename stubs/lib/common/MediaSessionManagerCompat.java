// Stand-in for androidx.media's MediaSessionManagerCompat (androidx.media is not on Maven Central): only the
// type of a remote user's info, which common.PlatformMediaSessionManager.RemoteUser is.
package common;

class MediaSessionManagerCompat {
    interface RemoteUserInfoImpl {
    }
}
