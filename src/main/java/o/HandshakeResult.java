/*
 * Immutable outcome of one handshake reply: whether the code was SUCCESS, the code itself, and the
 * time since the latest request, by CommonUtils.elapsedRealtime.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

public final class HandshakeResult {

    public final boolean success;
    public final UInt16 resCode;
    public final long cost;

    public HandshakeResult(boolean success, UInt16 resCode, long cost) {
        this.success = success;
        this.resCode = resCode;
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "HandshakeResultEvent{" +
                "success=" + success +
                ", resCode=" + resCode +
                ", cost=" + cost +
                '}';
    }
}
