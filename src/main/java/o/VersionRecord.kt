/*
 * Gson-mapped record keyed by version_id. equals and hashCode use only that id, so records with
 * the same id compare equal.
 */
package o

import com.google.gson.annotations.SerializedName

internal data class VersionRecord(@SerializedName("version_id") private val versionId: Long) {

    override fun equals(other: Any?): Boolean {
        return this === other || (other is VersionRecord && versionId == other.versionId)
    }

    override fun hashCode(): Int = versionId.hashCode()
}
