/*
 * Builds a tracking record under the event key sm_simulator_check_illegal, with the same uid and
 * smid fields as the kill record plus a code from the caller. send(code) reads uid and smid at
 * call time, stores the given code unchanged and passes the record to Trackers.sendTrackData as a
 * real-time quality log.
 */
package com.quavatro.ingkee.mechanism.shuzilm;

import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.mechanism.track.Trackers;
import com.quavatro.inke.base.track.LogType;

import o.ShuzilmManager;
import common.TrackLog;
import common.UserManager;

/**
 * Desc: 数字联盟模拟器非法访问检测
 */
@TrackLog(eventKey = "sm_simulator_check_illegal", realTime = true, logType = LogType.Quality)
public class SimulatorCheckIllegal implements ProguardKeep {
    public int uid = 0;
    public String smid = "";
    public int code = 0;

    SimulatorCheckIllegal() {
    }

    /**
     * 发送统计日志
     */
    public static void send(int code) {
        SimulatorCheckIllegal log = new SimulatorCheckIllegal();
        log.uid = UserManager.getInstance().getUid();
        log.smid = ShuzilmManager.getInstance().getSmid();
        log.code = code;
        Trackers.sendTrackData(log);
    }
}
