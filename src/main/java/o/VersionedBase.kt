/*
 * Keeps a private version number, zero by default, replaced wholesale by updateVersion.
 */
package o

abstract class VersionedBase(
    private var version: Long = 0
) {

    fun updateVersion(version: Long) {
        this.version = version
    }
}
