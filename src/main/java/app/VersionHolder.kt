package app

/** Holds a version name (VersionFactory makes one from a string). */
class VersionHolder {
    class Version(val version: String)
}
