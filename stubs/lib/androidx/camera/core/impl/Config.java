// Stand-in for CameraX's Config (androidx.camera.core.impl, in no registry here): a set of options, each an id
// with its value's class, read by the tree's copies of CameraX's option holders. Only what they call.
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {

    boolean containsOption(Option<?> id);

    <ValueT> ValueT retrieveOption(Option<ValueT> id);

    <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing);

    <ValueT> ValueT retrieveOptionWithPriority(Option<ValueT> id, OptionPriority priority);

    OptionPriority getOptionPriority(Option<?> id);

    Set<OptionPriority> getPriorities(Option<?> option);

    void findOptions(String idSearchString, OptionMatcher matcher);

    Set<Option<?>> listOptions();

    /** An option is known by its id: two options with the same id are the same option. */
    final class Option<T> {
        private final String id;
        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Option && id.equals(((Option<?>) other).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id + " (" + valueClass.getName() + ")";
        }
    }

    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED
    }

    /** Hears each option that findOptions matches. */
    interface OptionMatcher {
    }
}
