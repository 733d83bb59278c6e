/*
 * IndexedValueSource that reports ten entries, each valued 0 whatever the index.
 */
package app;

public class FixedValueProvider implements IndexedValueSource {
    @Override // app.IndexedValueSource
    public long getValue(int index) {
        return 0;
    }

    @Override // app.IndexedValueSource
    public int getCount() {
        return 10;
    }
}
