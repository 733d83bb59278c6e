package com.quavatro.ingkee.mechanism.shuzilm;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * The ddi query's answer for a shuzilm device id: err is 0 on success (any other code is sent with
 * SimulatorCheckIllegal), emulator is 1 when the device is an emulator.
 */
public class DDIResponse implements ProguardKeep {
    public int err;
    public int emulator;

    public boolean isSuccessful() {
        return err == 0;
    }

    public boolean isEmulator() {
        return emulator == 1;
    }
}
