/*
 * Immutable pair of a name and a count, with a validity check and value-based equality, hashing
 * and text form.
 */
package o;

import android.text.TextUtils;

public class NamedCount {
    public final String name;
    public final int count;

    /**
     * Valid only when the object is non-null, the name is non-empty and the count is positive; for
     * example ("a", 0) fails.
     */
    public static boolean isValid(NamedCount namedCount) {
        return (namedCount == null || TextUtils.isEmpty(namedCount.name) || namedCount.count <= 0) ? false : true;
    }

    public NamedCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamedCount.class != obj.getClass()) {
            return false;
        }
        NamedCount namedCount = (NamedCount) obj;
        return this.count != namedCount.count ? false : this.name != null ? this.name.equals(namedCount.name) : namedCount.name == null;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; ("a", 2) gives 97 * 31 + 2
        // = 3009.
        return (this.name != null ? this.name.hashCode() : 0) * 31 + this.count;
    }

    @Override
    public String toString() {
        // A null name prints as "null", for example "null:2".
        return this.name + ":" + this.count;
    }
}
