// Stand-in for CameraX's CameraAccessExceptionCompat (androidx.camera.camera2.internal.compat, in no registry here):
// the platform's CameraAccessException handed on under one compat type, as its cause.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;

public class CameraAccessExceptionCompat extends Exception {

    private CameraAccessExceptionCompat(CameraAccessException cause) {
        super(cause.getMessage(), cause);
    }

    public static CameraAccessExceptionCompat toCameraAccessExceptionCompat(CameraAccessException e) {
        return new CameraAccessExceptionCompat(e);
    }
}
