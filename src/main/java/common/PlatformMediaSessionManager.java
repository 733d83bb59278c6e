/*
 * Wraps the platform RemoteUserInfo so remote callers can be compared and hashed through the
 * compat interface.
 */
package common;

import android.media.session.MediaSessionManager;

class PlatformMediaSessionManager extends MediaSessionManagerBase {

    static final class RemoteUser implements MediaSessionManagerCompat.RemoteUserInfoImpl {
        final MediaSessionManager.RemoteUserInfo remoteUserInfo;

        /**
         * Builds the platform record from package name, process id and user id.
         */
        RemoteUser(String packageName, int pid, int uid) {
            this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
        }

        RemoteUser(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
            this.remoteUserInfo = remoteUserInfo;
        }

        @Override
        public int hashCode() {
            // Hashing the wrapped record keeps equal wrappers on equal hashes, since equals below
            // compares the same record.
            return androidx.core.util.ObjectsCompat.hash(this.remoteUserInfo);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RemoteUser)) {
                return false;
            }
            return this.remoteUserInfo.equals(((RemoteUser) obj).remoteUserInfo);
        }
    }

}
