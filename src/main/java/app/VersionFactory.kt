/*
 * Each call supplies a new VersionHolder.Version built from the given string.
 */
package app

class VersionFactory(version: String) : Function0<VersionHolder.Version> by {
    VersionHolder.Version(version)
}
