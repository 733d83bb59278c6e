/*
 * Immutable holder of major, minor and patch numbers plus a description, returned through the
 * accessors overridden from AbstractVersion.
 */
package o;

final class VersionData extends AbstractVersion {

    private final int major;
    private final int minor;
    private final int patch;
    private final String description;

    VersionData(int major, int minor, int patch, String description) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // A null description is rejected at construction, so getDescription never returns null.
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
    }

    @Override
    int getMajor() {
        return major;
    }

    @Override
    int getMinor() {
        return minor;
    }

    @Override
    int getPatch() {
        return patch;
    }

    @Override
    String getDescription() {
        return description;
    }

}
