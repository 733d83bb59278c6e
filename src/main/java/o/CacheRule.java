package o;

import java.util.ArrayList;
import java.util.List;

/** A rule a cache directory (CacheDirectory) keeps its files by; Combined holds all of a directory's rules. */
public interface CacheRule {

    class Combined implements CacheRule {

        final List<CacheRule> rules;

        public Combined(List<CacheRule> rules) {
            this.rules = new ArrayList<>(rules);
        }
    }
}
