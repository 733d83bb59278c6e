/*
 * Declares converting an arbitrary object into TrackData and sending a TrackData record.
 */
package o;

import com.quavatro.inke.base.track.TrackData;

public interface TrackSink {
    TrackData convert(final Object data);

    void send(final TrackData data);
}
