/*
 * Batches network log entries into one report and sends it through the shared `Trackers` instance.
 * The first entry of a batch stamps the start time. When the 30th entry arrives, the whole list is
 * converted to net infos, stamped with an end time, sent as "moni_network"/"quality", and then
 * cleared. One `TrackMoniNetwork` object is reused for every batch, so each send overwrites the
 * previous one's fields.
 */
package com.quavatro.ingkee.network.quality.track;

import android.util.Log;

import com.quavatro.ingkee.tracker.Trackers;

import java.util.concurrent.CopyOnWriteArrayList;

import common.NetInfoConverter;

public class NetworkLogManager {
    //单例
    private static final NetworkLogManager sInstance = new NetworkLogManager();
    /**
     * Shared live list that `getNetworkLogList` hands out directly; copy-on-write lets readers
     * iterate while entries are being added.
     */
    private CopyOnWriteArrayList<NetworkLogModel> networkLogList = new CopyOnWriteArrayList<>();
    private TrackMoniNetwork trackMoniNetwork = new TrackMoniNetwork();
    private static final int mLimit = 30;

    public static NetworkLogManager getInstance() {
        return sInstance;
    }

    private NetworkLogManager() {
    }

    public CopyOnWriteArrayList<NetworkLogModel> getNetworkLogList() {
        return networkLogList;
    }

    public void addNetworkLogModel(NetworkLogModel model) {
        // Locking on this keeps the add, the size check, the send and the clear together, so
        // concurrent callers cannot both trigger a flush or interleave with a clear.
        synchronized (this) {
            networkLogList.add(model);
            // The size is 1 right after the first add following a clear, so this marks the start
            // of a new batch.
            if (networkLogList.size() <= 1) {
                trackMoniNetwork.start_time = String.valueOf(System.currentTimeMillis());
            } else if (networkLogList.size() >= mLimit) {
                CopyOnWriteArrayList<NetworkLogModel> logs = NetworkLogManager.getInstance().getNetworkLogList();
                if (logs != null) {
                    trackMoniNetwork.net_infos = NetInfoConverter.toNetInfos(logs);
                    trackMoniNetwork.end_time = String.valueOf(System.currentTimeMillis());
                    if (Trackers.getInstance().getTrackerConfig() == null) {
                        String value = "Please init Trackers first!!!";
                        Log.e("NetworkQuality", value);
                    } else {
                        Trackers.getInstance().sendTrackData(trackMoniNetwork, "moni_network", "quality");
                    }
                }
                networkLogList.clear();
            }
        }
    }
}
