/*
 * A plain mutable holder for a buffer, flags, size, timestamp and status fields. Its two int
 * arrays start with four and one zeroed slots.
 */
package common;

import java.nio.ByteBuffer;

public class StreamState {
    public ByteBuffer buffer;
    public int flags;
    int length;
    int[] outSizes = new int[4];
    int[] outValues = new int[1];

    public int size;
    int status;
    public long timestamp;
    int offset;
}
