package o;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A cache directory's rule: its files are kept for [maxAge] [unit] (CacheDirectory.Builder.maxAgeDays). */
public class MaxAgeRule implements CacheRule {

    final long maxAgeMillis;

    public MaxAgeRule(int maxAge, TimeUnit unit) {
        this.maxAgeMillis = unit.toMillis(maxAge);
    }

    /** Older than the maximum age, counted from the file's last modification. */
    @Override
    public boolean isExpired(File file) {
        return System.currentTimeMillis() - file.lastModified() > maxAgeMillis;
    }
}
