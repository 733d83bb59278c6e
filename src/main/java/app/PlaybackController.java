/*
 * Holds playback settings: an enabled flag fixed at construction, a count starting at first, two
 * boolean flags and two listeners. Both branches of each setter store the listener. The setters
 * and decodeNum advance the shared static counter and seed, whose parity chooses the branch taken.
 * The name field is built by decodeNum each time an instance is created.
 */
package app;

public class PlaybackController {
    private static int counter = 1;
    private static int seed = 0;
    private static long mask = -4850134474272384653L;
    private final String name = decodeNum(new char[]{}).intern();
    private final int first = 1001;
    private final int second = 2001;
    private final int third = 3001;
    private final boolean enabled;
    /**
     * first is a constant declared above, so count starts at 1001.
     */
    private int count = this.first;
    private boolean primaryFlag = true;
    private boolean secondaryFlag = false;
    private RepeatListener repeatListener;
    private OnErrorListener onErrorListener;

    public PlaybackController() {
        // The no-argument form is the same as passing true.
        this(true);
    }

    public PlaybackController(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        int next = counter + 35;
        seed = next % 128;
        int i;
        if (next % 2 != 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (i != 0) {
            this.onErrorListener = listener;
            return;
        }
        this.onErrorListener = listener;
        // Deliberately dereferences null on this path
        int length = ((Object[]) null).length;
    }

    public void setRepeatListener(RepeatListener listener) {
        int next = seed + 53;
        counter = next % 128;
        if (next % 2 != 0) {
            this.repeatListener = listener;
        } else {
            this.repeatListener = listener;
            // Deliberately dereferences null on this path
            ((PlaybackController) null).hashCode();
        }
        int after = counter + 77;
        seed = after % 128;
        if (after % 2 != 0) {
            // Deliberately dereferences null on this path
            int length = ((Object[]) null).length;
        }
    }

    /**
     * encoded[0] is the key. Parity of counter + 41 decides whether output has the full length and
     * reading starts at index 0, or one char fewer starting at index 1. seed is fixed during the
     * loop, so every character takes the same branch.
     */
    private static String decodeNum(char[] encoded) {
        int next = counter + 41;
        seed = next % 128;
        char key;
        char[] ch;
        int index;
        if (next % 2 != 0) {
            key = encoded[0];
            ch = new char[encoded.length];
            index = 0;
        } else {
            key = encoded[0];
            ch = new char[encoded.length - 1];
            index = 1;
        }
        while (index < encoded.length) {
            int step = seed + 117;
            counter = step % 128;
            if (step % 2 == 0) {
                ch[index >>> 1] = (char) ((encoded[index] | index << key) & mask);
                index += 44;
            } else {
                // Odd branch: each input char is XORed with index * key and with mask and written
                // one slot back, so output position i holds input i + 1.
                ch[index - 1] = (char) (encoded[index] ^ index * key ^ mask);
                index++;
            }
        }
        return new String(ch);
    }

    public interface OnErrorListener {
    }

    public interface RepeatListener {
    }
}
