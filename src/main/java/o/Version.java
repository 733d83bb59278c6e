/*
 * Exposes one shared version, parsed once from a fixed string when the class loads. Its text comes
 * from the parsed metadata's toString.
 */
package o;

import androidx.annotation.RestrictTo;

/**
 * Provides a version string in a programmatic way.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Version {

    private static final Version INSTANCE = new Version("1.1.0");

    private final AbstractVersion metadata;

    Version(String version) {
        this.metadata = AbstractVersion.parse(version);
    }

    public static Version getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return metadata.toString();
    }
}
