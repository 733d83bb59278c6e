package com.zego.zegoavkit2.videofilter;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

/*
 * Stand-in for the Zego SDK's external video filter base (com.zego.zegoavkit2.videofilter.ZegoVideoFilter; the
 * Zego SDK is in no registry): the members the tree's filter implements; no SDK ever calls them here.
 */
public abstract class ZegoVideoFilter {

    /** The SDK side a filter hands its frames back to. */
    public interface Client {
        void onProcessCallback(int textureId, int width, int height, long timestamp100n);

        void destroy();
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int supportBufferType();

    protected abstract int dequeueInputBuffer(int width, int height, int stride);

    protected abstract ByteBuffer getInputBuffer(int index);

    protected abstract void queueInputBuffer(int bufferIndex, int width, int height, int stride, long timestamp100n);

    protected abstract SurfaceTexture getSurfaceTexture();

    protected abstract void onProcessCallback(int textureId, int width, int height, long timestamp100n);
}
