/*
 * Reports an update only when data is not marked latest and carries a non-blank APK URL, version,
 * MD5 and content.
 */
package o

import com.galleza.lovemoons.update.entity.UpdateData

class UpdateVerifier {

    companion object {
        @JvmStatic
        fun isUpdateAvailable(data: UpdateData): Boolean {
            var empty = false
            // True exactly when data.isLatest is false.
            if ((if (data.isLatest) 20 else 6) != 20) {
                if (data.apkUrl.isNotBlank() && data.version.isNotBlank() && data.md5.isNotBlank()) {
                    empty = data.content.isNotBlank()
                }
            }
            return empty
        }
    }
}
