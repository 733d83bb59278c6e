/*
 * Holds a private, initially empty map from string keys to integer counts.
 */
package common;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CounterRegistry {
  private Map<String, Integer> counters = new HashMap<>();
}
