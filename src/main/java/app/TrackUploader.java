/*
 * Contract for sending a batch of TrackData with two Runnable hooks.
 */
package app;

import com.quavatro.inke.base.track.TrackData;

import java.util.List;

/**
 * 上报埋点数据.
 */
public interface TrackUploader {
    void upload(List<TrackData> data, Runnable onSave, Runnable onUpload);
}
