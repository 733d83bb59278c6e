/*
 * Builds and sends one tracking record under the event key sm_simulator_check_kill, marked as a
 * real-time quality log through the TrackLog annotation. send reads the current uid from
 * UserManager and the smid from ShuzilmManager at call time, then hands the record to
 * Trackers.sendTrackData.
 */
package com.quavatro.ingkee.mechanism.shuzilm;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.inke.base.track.LogType;

import o.ShuzilmManager;
import common.TrackLog;
import common.UserManager;

/**
 * Desc: 数字联盟模拟器检测
 */
@TrackLog(eventKey = "sm_simulator_check_kill", realTime = true, logType = LogType.Quality)
public class SimulatorCheck implements ProguardKeep {
    public int uid = 0;
    public String smid = "";

    SimulatorCheck() {
    }

    /**
     * 发送统计日志
     */
    public static void send() {
        SimulatorCheck log = new SimulatorCheck();
        log.uid = UserManager.getInstance().getUid();
        log.smid = ShuzilmManager.getInstance().getSmid();
        Trackers.sendTrackData(log);
    }
}
