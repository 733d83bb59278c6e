/*
 * Wraps one native handle from the NvConvert library that is created with the object and freed at
 * finalization. Callers open a file, add a track, write samples, then close, with each call
 * passing the handle to native code.
 */
package com.meicam.nvconvertorlib;

import java.nio.ByteBuffer;

public class WebPHelper {

    static {
        try {
            System.loadLibrary("NvConvert");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero means no native handle, and open and close then skip native code.
     */
    private long handle = 0; //句柄

    /**
     * 构造函数
     */
    public WebPHelper() {
        handle = CreateHandler();
    }

    @Override
    protected void finalize() throws Throwable {
        if (handle != 0) {
            RealeaseHandler(handle);
        }
        // Zeroing after release keeps later zero checks consistent.
        handle = 0;
        super.finalize();
    }

    public boolean open(String filename) {
        if (handle == 0) {
            return false;
        }
        return OpenFile(handle, filename);
    }

    public void close() {
        if (handle == 0) {
            return;
        }
        CloseFile(handle);
    }

    public void addTrack(ByteBuffer csd0, int type, int width, int height, float fps, boolean alpha)
    {
        // Only width and height reach native code; the other arguments go unused.
        AddTrack(handle, width, height);
    }

    public void writeSample(ByteBuffer data, int track, int flags, long pts, int offset, int size) {
        // Track and flags are not forwarded; offset and size select the bytes of data.
        WriteSampleData(handle, data, pts, offset, size);
    }

    private native long CreateHandler();

    private native boolean OpenFile(long m_nHandle, String filename);

    private native void CloseFile(long m_nHandle);

    private native void AddTrack(long m_nHandle, int width, int height);

    private native void WriteSampleData(long m_nHandle,ByteBuffer data, long pts, int offset, int size);

    private native void RealeaseHandler(long m_nHandle);
}
