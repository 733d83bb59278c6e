package o;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A version "major.minor.patch" with an optional "-description", as o/Version parses it and
 * o/VersionData holds it.
 */
abstract class AbstractVersion {
    private static final Pattern VERSION = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?");

    abstract int getMajor();

    abstract int getMinor();

    abstract int getPatch();

    abstract String getDescription();

    /** The version that [version] names, or null when it is not of that form. */
    static AbstractVersion parse(String version) {
        if (version == null) {
            return null;
        }
        Matcher matcher = VERSION.matcher(version);
        if (!matcher.matches()) {
            return null;
        }
        String description = matcher.group(4) == null ? "" : matcher.group(4);
        return new VersionData(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                Integer.parseInt(matcher.group(3)), description);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getMajor() + "." + getMinor() + "." + getPatch());
        if (!getDescription().isEmpty()) {
            builder.append('-').append(getDescription());
        }
        return builder.toString();
    }
}
