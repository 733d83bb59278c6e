/*
 * Mirrors a MediaProjection virtual display into a SurfaceTexture and redraws each captured frame
 * on a GL render thread. In one mode the frame goes into the hardware encoder's input surface. In
 * the other it goes into an offscreen surface whose pixels are read back as RGBA bytes and handed
 * to VideoSender.previewFrame. initScreenCapturer must run before startCapture, because
 * DrawTask.onStart reads the size, watermark and crop/scale values it stored. startCapture submits
 * the single DrawTask to a shared thread pool, and its draw runnable requeues itself until
 * mIsRecording turns false. stopCapture signals through mSync, then polls gpuData, which onStop
 * sets to null, to wait for teardown.
 */
package com.quavatro.meelivevideo;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import egl.EglBase;
import render.GlRenderThread;
import render.TextureDrawer;
import render.WatermarkTexture;

import static com.quavatro.meelivevideo.utilities.SDKToolkit.INKELOGE;
import static com.quavatro.meelivevideo.utilities.SDKToolkit.sdkLogString;

/**
 * 视频捕获
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapturer {

    /**
     * Full-screen quad in clip space as four x,y pairs, in the same corner order as both
     * texture-coordinate tables.
     */
    private static final float[] VERTICES = {1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    /**
     * Same corner order as VERTICES; drawn when rendering straight into the encoder surface.
     */
    private static final float[] TEXCOORD_HD = {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};
    /**
     * Vertical coordinate flipped relative to TEXCOORD_HD; drawn on the offscreen path whose
     * pixels are read back.
     */
    private static final float[] TEXCOORD_ST = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    /**
     * Chooses the encoder-surface path (true) or the offscreen readback path (false); read in
     * onStart and on every frame, so set it before startCapture.
     */
    private boolean useHardSurface = false;

    /**
     * Shared by all instances; threads are named ScreenCapturer0, ScreenCapturer1 and so on from
     * one counter.
     */
    private static ExecutorService mThreadPool =
            Executors.newCachedThreadPool(new ThreadFactory() {

                AtomicInteger atomic = new AtomicInteger();

                @Override
                public Thread newThread(Runnable r) {
                    int i = atomic.getAndIncrement();
                    return new Thread(r, "ScreenCapturer" + i);
                }
            });

    /**
     * Crop/zoom values derived in initScreenCapturer and folded into mTexMVPMatrix in onStart.
     */
    private float mTexWtrans;
    private float mTexHtrans;
    private float mTexWscale;
    private float mTexHscale;
    /**
     * One render task per capturer, built with a null EGL config and flags 0.
     */
    private final DrawTask mScreenCaptureTask = new DrawTask(null, 0);

    /**
     * Frame pacing rate: onStart turns 15 into a 66 ms wait, since the cast truncates 66.67.
     */
    int fps = 15;
    /**
     * Lock and monitor shared by stopCapture and the draw runnable for mIsRecording and
     * requestDraw.
     */
    private final Object mSync = new Object();
    private boolean mIsRecording = false;
    /**
     * When true the draw runnable skips its timed wait; every frame resets it to false.
     */
    private boolean requestDraw;
    private String mWMPath;
    private float mWMX;
    private float mWMY;
    private Bitmap mWmBmp;

    private boolean showWaterMark = false;
    private VideoSender mVideoSender = null;
    private H264Encoder mH264Encoder = null;
    private int mWidth;

    private int mHeight;
    /**
     * RGBA frame of width*height*4 bytes. It is allocated in onStart and set to null at the end of
     * onStop, and stopCapture spins until it is null.
     */
    private volatile byte[] gpuData = null;

    private Handler mHandler = null;
    private MediaProjection mMediaProjection;

    /**
     * Milliseconds without a new frame before the draw loop logs and sends event 601 to the
     * VideoSender; defaults to 15 s.
     */
    private long mSCFreezeTimeout = 15*1000;

    public void setFreezeTimeout(long freezeTimeout){
            mSCFreezeTimeout = freezeTimeout;
    }

    VideoEvent.EventListener mEventListener;

    public void setEventListener(VideoEvent.EventListener listener){
        mEventListener = listener;
    }

    public void setUseHardSurface(boolean useHardSurface) {
        this.useHardSurface = useHardSurface;
    }

    public void setShowWaterMark(boolean showWM) {
        showWaterMark = showWM;
    }

    /**
     * The scale is the reciprocal of the requested size and the translation recentres the zoomed
     * quad. For example, scalewidth 0.5 and offsetX 0 give mTexWscale 2 and mTexWtrans 1-0.5-0 =
     * 0.5. scalewidth 1 with zero offsets gives scale 1 and translation 0, leaving the image
     * untouched.
     */
    public void initScreenCapturer(MediaProjection mediaProjection, int width, int height
    , String wmPath, Bitmap wmBmp
            , float wmX, float wmY, float offsetX, float offsetY, float scalewidth, float scaleheight) {
        mMediaProjection = mediaProjection;
        mWidth = width;
        mHeight = height;
        mWMPath = wmPath;
        mWMX = wmX;
        mWMY = wmY;
        mTexWscale = (1/scalewidth);
        mTexHscale = (1/scaleheight);
        mTexWtrans = 1-1/mTexWscale-offsetX;
        mTexHtrans = -(1-1/mTexHscale)+offsetY;
        mWmBmp = wmBmp;
    }

    public void setVideoSender(VideoSender videoSender){
        this.mVideoSender = videoSender;
    }

    public void startCapture() {
        // Set before submitting so the first draw already sees recording as on.
        mIsRecording = true;
        INKELOGE("dev", "StartCapture 2");
        mThreadPool.execute(mScreenCaptureTask);
    }

    /**
     * Blocks the caller until the render thread has finished onStop. If capture never started,
     * gpuData is null and it returns at once.
     */
    public void stopCapture() {

        synchronized (mSync) {
            mIsRecording = false;
            // Wakes a draw runnable sleeping in mSync.wait so it notices the stop now rather than
            // after a full frame interval.
            mSync.notifyAll();
        }

        // gpuData becomes null only as the last step of onStop, so leaving this loop means GL and
        // projection resources are released.
        while (gpuData != null) {
            // the thread in actual running CapturerScreen,wait for it
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }
    }

    /**
     * Render thread that owns the capture pipeline: onStart builds textures, surfaces and the
     * virtual display, mDrawTask draws one frame per event, and onStop releases everything.
     */
    final class DrawTask extends GlRenderThread {

        private long intervals;
        private int mTexId;
        /**
         * -1 means no watermark texture; draw receives it unchanged.
         */
        private int mbTexId = -1;
        private EglBase.EglSurface captureSurface;
        private EglBase.EglSurface mEncoderSurface = null;
        /**
         * Set from the encoder's surface-change callback, possibly on another thread, and consumed
         * by the next frame on this thread.
         */
        private volatile boolean needChangeEncodeSurface = false;
        private TextureDrawer mDrawer;
        private final float[] mTexMVPMatrix = new float[16];
        private final float[] mTexMatrix = new float[16];
        private final float[] mbTexMatrix = new float[16];

        /**
         * Wraps gpuData so glReadPixels writes straight into the array handed to the sender.
         */
        ByteBuffer gpuDataBuf;

        private SurfaceTexture mSourceTexture;
        private Surface mSourceSurface;
        private EglBase eglBase;
        private VirtualDisplay display;
        // pbo
        private int[] pboId = new int[1];
        /**
         * Byte size of the pixel pack buffer, equal to gpuData's length.
         */
        private int pboSize;
        /**
         * Non-zero once the native GLES3 entry points load; selects PBO readback over plain
         * glReadPixels.
         */
        private int glHandle;

        public DrawTask(EglBase.Config config, int flags) {
            super(config, flags);
        }

        private boolean LoadGlesV3() {
            glHandle = VideoEffect.glLoadGlesV3();
            if (glHandle != 0) {
                return true;
            }
            else {
                return false;
            }
        }

        /**
         * Allocates one pixel pack buffer of size bytes for read-back use, then unbinds it.
         * Otherwise later glReadPixels calls would write into the buffer instead of client memory.
         */
        private void initPbo(int size) {
            pboSize = size;
            GLES30.glGenBuffers(1, pboId, 0);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboId[0]); // 绑定当前的buffer为pbo_id
            VideoEffect.glBufferDataPBO(glHandle, GLES30.GL_PIXEL_PACK_BUFFER, pboSize, 0, GLES30.GL_DYNAMIC_READ);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);//解绑
        }

        /**
         * While the PBO is bound, the read stores pixels at buffer offset 0 instead of client
         * memory. The buffer is then mapped, copied into gpuData, unmapped and unbound. rewind
         * makes the copy start at byte 0.
         */
        private void readPbo() {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboId[0]); // 绑定当前的buffer为pbo_id
            VideoEffect.glReadPixelsPBO(glHandle, 0, 0, mWidth, mHeight, GLES20.GL_RGBA
                    , GLES20.GL_UNSIGNED_BYTE, 0);
            ByteBuffer byteBuffer = (ByteBuffer) ((ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, pboSize, GLES30.GL_MAP_READ_BIT)).rewind();
            byteBuffer.get(gpuData);
            GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);//解绑
        }

        /**
         * Only stamps the arrival time of each frame; drawing is paced by the timed loop, not by
         * this callback.
         */
        private final SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture sourceTexture) {
                lastOKTime = System.currentTimeMillis();
            }
        };

        /**
         * Written by the frame listener and read by the freeze check in the draw loop.
         */
        long lastOKTime = 0;

        /**
         * The offscreen path creates its own version-3 EglBase and offscreen surface at capture
         * size; the encoder path draws through the thread's own EGL. The texture is created before
         * the SurfaceTexture wraps it, and the virtual display comes last so frames flow only once
         * everything exists.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onStart() {
            INKELOGE("dev", "screen capture onStart 1");
            if (!useHardSurface){
                eglBase = EglBase.create(3, getContext(), false, 0, false);
                captureSurface = eglBase.createOffscreenSurface(mWidth, mHeight);
                mDrawer = new TextureDrawer(VERTICES, TEXCOORD_ST, true);
            }else{
                mDrawer = new TextureDrawer(VERTICES, TEXCOORD_HD, true);
            }

            boolean sucess = LoadGlesV3();
            if (sucess) {
                // Four bytes per RGBA pixel, e.g. 720x1280 gives 3,686,400 bytes.
                initPbo(mWidth*mHeight*4);
            }

            mTexId = mDrawer.createTexture();

            Matrix.setIdentityM(mTexMVPMatrix, 0);
            Matrix.setIdentityM(mTexMatrix, 0);

            // translateM post-multiplies, so each vertex is translated first and then scaled. With
            // scale 2 and translation 0.5, x=-1 maps to 2*(-0.5)=-1 and x=1 maps to 2*1.5=3. The
            // left edge stays put and the left half fills the frame.
            Matrix.scaleM(mTexMVPMatrix, 0, mTexWscale, mTexHscale, 0);
            Matrix.translateM(mTexMVPMatrix, 0, mTexWtrans, mTexHtrans, 0);

            if (mWMPath != null || mWmBmp != null) {

                // The result holds texture id, width and height; null leaves mbTexId at -1.
                int[] wminfo = WatermarkTexture.load(null, mWMPath, mWmBmp);
                if (wminfo != null) {
                    mbTexId = wminfo[0];
                    int mbTexWidth = wminfo[1];
                    int mbTexHeight = wminfo[2];
                    // Watermark size as a fraction of the capture. A 180-pixel bitmap on a
                    // 720-pixel capture gives 0.25, and the translation places the quad's left
                    // edge at clip x -1+mWMX with width 0.5.
                    float texWscale = mbTexWidth / (float) mWidth;
                    float texHscale = mbTexHeight / (float) mHeight;
                    INKELOGE("dev", "mbTexId:" + mbTexId);
                    float wmx = mWMX;
                    float wmy = mWMY;
                    wmx = wmx / texWscale;
                    wmy = wmy / texHscale;
                    Matrix.setIdentityM(mbTexMatrix, 0);

                    // A view from z=-1 toward the origin with up vector (0,-1,0) inverts the Y
                    // axis for the watermark quad.
                    Matrix.setLookAtM(mbTexMatrix, 0, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f);
                    Matrix.scaleM(mbTexMatrix, 0, texWscale, texHscale, 0);
                    Matrix.translateM(mbTexMatrix, 0, 1 - 1 / texWscale + wmx, 1 - 1 / texHscale + wmy, 0);
                }
            }

            mSourceTexture = new SurfaceTexture(mTexId);
            // Producer frames are sized to match the capture and readback dimensions.
            mSourceTexture.setDefaultBufferSize(mWidth, mHeight);
            mSourceSurface = new Surface(mSourceTexture);

            lastOKTime = System.currentTimeMillis();
            mSourceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener, null);
            // Allocated here, so from now on stopCapture waits for onStop.
            gpuData = new byte[mWidth*mHeight*4];
            gpuDataBuf = ByteBuffer.wrap(gpuData);

            intervals = (long) (1000.0f / fps);

            // Projection and virtual display callbacks run on the main thread.
            Handler callbackHandler = new Handler(Looper.getMainLooper());
            mMediaProjection.registerCallback(mCallback2, callbackHandler);
            // Density 1 and the public flag; frames are rendered into mSourceSurface.
            display = mMediaProjection.createVirtualDisplay("Capturing Display", mWidth, mHeight, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSourceSurface, mCallback, callbackHandler);
                    
            INKELOGE("dev", "screen capture onStart");
            // Starts the frame loop; each run requeues itself.
            queueEvent(mDrawTask);
        }

        @Override
        public boolean onError(Exception e) {
            return false;
        }

        /**
         * captureSurface is made current first so the drawer frees its GL objects in that context.
         * The second drawer release covers the encoder path, which has no captureSurface.
         * makeCurrent restores the thread's own context, and clearing gpuData last releases
         * stopCapture.
         */
        @Override
        public void onStop() {
            INKELOGE("dev", "screen capture onStop 1");
            if (captureSurface != null) {
                captureSurface.makeCurrent();
                if (mDrawer != null) {
                    mDrawer.release();
                    mDrawer = null;
                }
                captureSurface.release();
                captureSurface = null;
            }

            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }

            if (mSourceSurface != null) {
                mSourceSurface.release();
                mSourceSurface = null;
            }
            if (mSourceTexture != null) {
                mSourceTexture.release();
                mSourceTexture = null;
            }

            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }

            if (mEncoderSurface != null) {
                mEncoderSurface.release();
                mEncoderSurface = null;
            }
            makeCurrent();


            if (display != null) {
                display.release();
            }
            if(mMediaProjection != null){
                mMediaProjection.unregisterCallback(mCallback2);
                mMediaProjection = null;
            }
            gpuData = null;
            INKELOGE("dev", "screen capture onStop");
        }


        @Override
        public Object processRequest(int what, int arg1, int arg2,
                                     Object obj) {
            return null;
        }

        /**
         * Waits up to one interval on mSync, ending early on notifyAll; an interrupt ends the loop
         * without requeueing. While recording, it latches the newest frame, checks for a freeze,
         * draws, and queues itself again. Otherwise it releases the thread.
         */
        private final Runnable mDrawTask = new Runnable() {
            @Override
            public void run() {
                synchronized (mSync) {
                    if (!requestDraw) {
                        try {
                            mSync.wait(intervals);
                            requestDraw = false;
                        } catch (final InterruptedException e) {
                            return;
                        }
                    }
                }
                if (mIsRecording) {


                    // Latches the latest display frame into mTexId and fetches its texture
                    // transform for the draw.
                    mSourceTexture.updateTexImage();
                    mSourceTexture.getTransformMatrix(mTexMatrix);
                    requestDraw = false;
                    long curTime = System.currentTimeMillis();
                    // With a 15000 ms timeout and no frame for 16000 ms, the event fires and
                    // lastOKTime is reset, so it repeats at most once per timeout.
                    if (curTime-lastOKTime>mSCFreezeTimeout) {
                        INKELOGE("dev","sc frame update stoped timeout:"+(curTime-lastOKTime));
                        lastOKTime = curTime;
                        if (mVideoSender!=null)mVideoSender.sendEvent(601);
                    }

                    // Encoder path setup spans frames. Frame 1 only fetches mH264Encoder from the
                    // sender, frame 2 registers the change listener and creates mEncoderSurface,
                    // and drawing starts on frame 3. A change notice swaps the surface on the next
                    // frame.
                    if (useHardSurface){
                        if (needChangeEncodeSurface){
                            if (mEncoderSurface != null) {
                                mEncoderSurface.release();
                            }
                            mEncoderSurface = getEgl().createWindowSurface(mH264Encoder.curEncoderSurface);
                            needChangeEncodeSurface = false;
                            INKELOGE("dev", "mEncoderSurface changed");
                            sdkLogString(5, "mEncoderSurface change:" + mEncoderSurface);
                        }
                        if (mEncoderSurface != null) {
                            mEncoderSurface.makeCurrent();
                            if (showWaterMark) {
                                mDrawer.draw(mTexId, mbTexId, mTexMVPMatrix, mTexMatrix, mbTexMatrix, 0);
                            }else {
                                mDrawer.draw(mTexId, -1, mTexMVPMatrix, mTexMatrix, null, 0);
                            }
                            mEncoderSurface.swapBuffers();
                        }else{
                            if (mH264Encoder != null && mEncoderSurface == null) {
                                INKELOGE("dev", "mEncoderSurface get");
                                sdkLogString(5, "sr get mEncoderSurface OK");
                                mH264Encoder.setSurfaceChnageListener(new H264Encoder.SurfaceChnageListener() {
                                    @Override
                                    public void onEncodeSurfaceChanged() {
                                        needChangeEncodeSurface = true;
                                    }
                                });
                                mEncoderSurface = getEgl().createWindowSurface(mH264Encoder.curEncoderSurface);
                            }
                        }

                        if (mVideoSender!=null) {
                            mVideoSender.previewFrame(gpuData);

                            if (mH264Encoder == null){
                                mH264Encoder = (H264Encoder)mVideoSender.getHWEncoder();
                            }
                        }
                    }else{
                        // Offscreen path: draw into the private surface, then read its pixels back
                        // into gpuData.
                        captureSurface.makeCurrent();
                        if (showWaterMark) {
                            mDrawer.draw(mTexId, mbTexId, mTexMVPMatrix, mTexMatrix, mbTexMatrix, 0);
                        }else {
                            mDrawer.draw(mTexId, -1, mTexMVPMatrix, mTexMatrix, null, 0);
                        }
                        captureSurface.swapBuffers();
                        if (mVideoSender!=null) {
                            // Resets position to 0 so a direct glReadPixels fills the array from
                            // its start.
                            gpuDataBuf.clear();
                            long t = System.currentTimeMillis();
                            if (glHandle != 0) {
                                readPbo();
                            } else {
                                GLES30.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA
                                        , GLES20.GL_UNSIGNED_BYTE, gpuDataBuf);
                            }
                            INKELOGE("dev","++++++++read pbo time:"+(System.currentTimeMillis()-t));
                            mVideoSender.previewFrame(gpuData);
                        }
                    }
                    // Returns to the thread's own surface, clears and flushes it, then schedules
                    // the next frame.
                    makeCurrent();
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    GLES20.glFlush();
                    queueEvent(this);
                } else {

                    // Ends the render thread.
                    releaseSelf();
                }
            }
        };
    }

    ///////////////////////////////////////////////////////////////////////////
    // 截屏相关回调

    private final VirtualDisplay.Callback mCallback = new VirtualDisplay.Callback() {

        @Override
        public void onPaused() {
            INKELOGE("dev", "mediaProjection onPaused");
        }

        @Override
        public void onResumed() {
            INKELOGE("dev", "mediaProjection onResumed");
        }

        @Override
        public void onStopped() {
            INKELOGE("dev", "mediaProjection onStopped");
            if (mEventListener != null) {
                mEventListener.onVideoEvent(601);
            }
        }
    };

    /**
     * Registered in onStart and unregistered in onStop; it only logs.
     */
    private final MediaProjection.Callback mCallback2 = new MediaProjection.Callback() {

        @Override
        public void onStop() {
            INKELOGE("dev", "mediaProjection onStopped 2");
        }
    };
}
