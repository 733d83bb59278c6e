package app;

/**
 * A count of values, each read by its index (FixedValueProvider).
 */
public interface IndexedValueSource {
    long getValue(int index);

    int getCount();
}
