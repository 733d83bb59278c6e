package common;

import android.os.Binder;

/**
 * The face-beauty service's callback interface (AIDL shape): the engine reports its model path, the face
 * count with the time it took, and the process mode. SenseTimeImpl hands out a Stub.
 */
public interface SenseTimeService {

    int initialize(String path);

    void setValue(int faceNum, float totalTimeCost);

    void setMode(int processId);

    abstract class Stub extends Binder implements SenseTimeService {
    }
}
