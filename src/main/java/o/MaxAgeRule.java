package o;

import java.util.concurrent.TimeUnit;

/** A cache directory's rule: its files are kept for [maxAge] [unit] (CacheDirectory.Builder.maxAgeDays). */
public class MaxAgeRule implements CacheRule {

    final long maxAgeMillis;

    public MaxAgeRule(int maxAge, TimeUnit unit) {
        this.maxAgeMillis = unit.toMillis(maxAge);
    }
}
