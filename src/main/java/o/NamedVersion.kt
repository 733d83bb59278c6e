/*
 * Keeps a name and version given at construction; verify rejects every value unless a subclass
 * overrides it.
 */
package o

abstract class NamedVersion(name: String, version: String) {

    private val nameText: String
    private val versionText: String

    init {
        nameText = name
        versionText = version
    }

    val version: String
        get() {
            return versionText
        }

    val name: String
        get() {
            return nameText
        }

    open fun verify(value: String): Boolean {
        return false
    }
}
