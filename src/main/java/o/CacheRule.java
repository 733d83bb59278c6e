package o;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A rule a cache directory (CacheDirectory) keeps its files by; Combined holds all of a directory's rules. */
public interface CacheRule {

    /** Whether the rule no longer keeps the file. */
    boolean isExpired(File file);

    class Combined implements CacheRule {

        final List<CacheRule> rules;

        public Combined(List<CacheRule> rules) {
            this.rules = new ArrayList<>(rules);
        }

        /** A file is expired when any of the rules no longer keeps it. */
        @Override
        public boolean isExpired(File file) {
            for (CacheRule rule : rules) {
                if (rule.isExpired(file)) {
                    return true;
                }
            }
            return false;
        }
    }
}
