/*
 * Reorders chars: those whose fingerprint bit i is set fill slots 0-3, up to four; the rest fill
 * from slot 4, spilling to the front once the tail is full.
 */
package o;

public class CharShuffler {

    public static char[] shuffle(long fingerprint, char[] source) {
        char[] output = new char[source.length];

        int firstHalfIdx = 0;
        int secondHalfIdx = 4;
        for (int i = 0; i < source.length; i++) {
            if ((((fingerprint >>> i) & 1L) == 1L && firstHalfIdx < 4) || secondHalfIdx >= output.length) {
                output[firstHalfIdx] = source[i];
                firstHalfIdx++;
            } else {
                output[secondHalfIdx] = source[i];
                secondHalfIdx++;
            }

        }

        return output;
    }
}
