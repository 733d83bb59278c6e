// Stand-in for androidx.media's MediaSessionManager base implementation (androidx.media is not on Maven
// Central): the base of common.PlatformMediaSessionManager. It keeps and asks nothing.
package common;

class MediaSessionManagerBase {
}
