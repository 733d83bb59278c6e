/*
 * Displays camera frames held as YUV bytes on an Android Surface through EGL and OpenGL ES 2.0,
 * with all GL work on one background thread. Producers copy each frame into storeDatabuf under
 * dataCopyLock through one of the update methods. The thread started by the first init sets up
 * EGL, the shader program and placeholder textures in innerInit. It then calls Draw about every 40
 * ms, which uploads the stored planes as textures, draws a full-viewport quad and swaps. Surface
 * changes arrive in mNewSurface and Draw applies them under mRenderSurfaceLock; stop parks the
 * loop on drawSyncObj, and release ends the loop before freeing EGL and the SurfaceTexture.
 */
package com.quavatro.meelivevideo;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.quavatro.glrender.util.OpenGlUtils;
import com.quavatro.glrender.util.ShaderUtil;
import com.quavatro.meelivevideo.utilities.SDKToolkit;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import egl.EglBase;

public class SurfaceCameraDrawer {
    private static final String TAG = "Preview";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_TIME = false;
    private static boolean mIsShowBeautyFace = true;
    private EglBase eglBase;

    private DrawerListener mListener;

    /**
     * innerInit calls onReady on the draw thread; init calls it again on the caller's thread when
     * the loop is already running and a SurfaceTexture exists.
     */
    public interface DrawerListener {
        void onReady(SurfaceTexture sfTexture);
    }

    private int mProgramId;

    private long mStartTime;

    // buffer holding the texture coordinates
    private FloatBuffer mTextureBuffer;
    // buffer holding the triangle coordinates
    private FloatBuffer mVertexBuffer;

    private SurfaceTexture mSurfaceTexture;

    /**
     * Attribute locations looked up in innerInit's program; Draw points them at mTextureBuffer and
     * mVertexBuffer.
     */
    private int mTextureHandle;
    private int mVertexHandle;
    private static final int COORDS_PER_VERTEX = 2;
    /**
     * Bytes between vertices in both float buffers: 2 floats of 4 bytes, so 8.
     */
    private static final int VERTEX_STRIDE = COORDS_PER_VERTEX * 4;

    private String mFragmentShader;
    private final String   mVertexShader = "attribute vec4 position;\n"
            + "attribute vec2 inputTexture;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main(){\n"
            + "gl_Position = position;\n"
            + "textureCoordinate = inputTexture;\n"
            + "}\n";

    /**
     * Each sampler is read from its red channel, with 0.5 taken off the chroma. For example, Y =
     * 0.5, U = 0.5 and V = 0.75 give r = 0.5 + 1.4075 * 0.25 ≈ 0.852, g = 0.5 - 0.7169 * 0.25 ≈
     * 0.321 and b = 0.5.
     */
    private final String mI420FragmentShader =
            "varying lowp vec2 textureCoordinate;\n"
            + "uniform sampler2D SamplerY;\n"
            + "uniform sampler2D SamplerU;\n"
            + "uniform sampler2D SamplerV;\n"
            + "void main(void)\n"
            + "{\n"
            + "mediump vec3 yuv;\n"
            + "lowp vec3 rgb;\n"
            + "yuv.x = texture2D(SamplerY, textureCoordinate).r;\n"
            + "yuv.y = texture2D(SamplerU, textureCoordinate).r - 0.5;\n"
            + "yuv.z = texture2D(SamplerV, textureCoordinate).r - 0.5;\n"
            + "highp float  r = yuv.x + 1.4075 * yuv.z;\n"
            + "highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n"
            + "highp float  b = yuv.x + 1.7790 * yuv.y;\n"
            + "gl_FragColor = vec4(r,g,b, 1.0);\n"
            + "}\n";


    /**
     * Both chroma values come from the one interleaved texture: U from its alpha channel and V
     * from its red channel. This program has no SamplerV, so the V uniform lookup in innerInit
     * returns -1 for it.
     */
    private final String mNV21FragmentShader =
            "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D SamplerY;\n"
            + "uniform sampler2D SamplerU;\n"
            + "void main(void)\n"
            + "{\n"
            + "mediump vec3 yuv;\n"
            + "lowp vec3 rgb;\n"
            + "yuv.x = texture2D(SamplerY, textureCoordinate).r;\n"
            + "yuv.y = texture2D(SamplerU, textureCoordinate).a - 0.5;\n"
            + "yuv.z = texture2D(SamplerU, textureCoordinate).r - 0.5;\n"
            + "highp float  r = yuv.x + 1.4075 * yuv.z;\n"
            + "highp float  g = yuv.x - 0.3455 * yuv.y - 0.7169 * yuv.z;\n"
            + "highp float  b = yuv.x + 1.7790 * yuv.y;\n"
            + "gl_FragColor = vec4(r,g,b, 1.0);\n"
            + "}\n";


    /**
     * -1 marks a texture not yet created. Each load call receives the current id, and the id it
     * returns is stored back.
     */
    private int mTextureId = -1;
    private int mTextureYId = -1;
    private int mTextureUId = -1;
    private int mTextureVId = -1;

    /**
     * Sampler uniform locations. Draw ties Y to texture unit 0, U to unit 1 and V to unit 2.
     */
    private int mYUniformId = 0;
    private int mUUniformId = 0;
    private int mVUniformId = 0;

    private int mExternalTextureId = -1;
    private int mPreviewWidth;
    private int mPreviewHeight;

    protected ByteBuffer mGLRgbBuffer;
    //渲染任务队列
    private ExecutorService mThreadPool;
    private Surface mSurface;
    private Surface mNewSurface;
    private EglBase.EglSurface renderSurface;

    /**
     * Monitor the draw loop waits on while isDrawThreadHang is set; init, setNewSurface and
     * release notify it.
     */
    private final Object drawSyncObj = new Object();
    private boolean isRenderYuvBuffer = true;
    private boolean isRenderI420Buffer = true;
    /**
     * isDrawRuning keeps the loop going. drawThreadIsRuning stays true until the loop has released
     * its render surface and exited, and release and finalize poll it.
     */
    private volatile boolean isDrawRuning = false;
    private volatile boolean drawThreadIsRuning = false;
    private volatile boolean isDrawThreadHang = false;
    // Set under drawSyncObj together with each notify, so a wake-up sent before the loop waits still counts.
    private boolean drawWakeup = false;
    /**
     * Set by clearOldFrames so that Draw skips drawing; each update method clears it.
     */
    private boolean isUpdataStop = false;

    /**
     * Latest frame, w*h*3/2 bytes, allocated on the first update. Producers write it and Draw
     * reads it, each under dataCopyLock.
     */
    private ByteBuffer storeDatabuf = null;
    private final Object dataCopyLock = new Object();

    {
        // A single-thread executor: the draw loop holds its only thread until isDrawRuning turns
        // false, so any other task submitted would wait until then.
        mThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
            AtomicInteger atomic = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                int id = atomic.getAndIncrement();
                return new Thread(r, "SuefaceCameraDrawer" + id);
            }
        });
    }

    /**
     * 纹理坐标
     */
    private final float[] mTexturePoints0 = new float[]{
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 0.0f
    };
    private final float[] mTexturePoints270 = new float[]{
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
    };

    /**
     * Each pair is the texture coordinate for the vertex at the same index in mVertexPoints. Here
     * the bottom-left vertex (-1,-1) samples (1,1) and the top-right vertex (1,1) samples (0,0).
     */
    private final float[] mTexturePoints90 = new float[]{
            1.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };
    /**
     * The same pairs as mTexturePoints270, with each second coordinate t replaced by 1 - t.
     */
    private final float[] mTexturePoints270flip = new float[]{
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f
    };
    /**
     * The same pairs as mTexturePoints90, with each second coordinate t replaced by 1 - t.
     */
    private final float[] mTexturePoints90flip = new float[]{
            1.0f, 0.0f,
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    // two triangles covering the whole viewport
    private final float[] mVertexPoints = new float[]{
            -1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f
    };

    /**
     * runOnDraw and runOnDrawEnd append tasks under the queue's own lock; runAll drains a queue
     * under that same lock.
     */
    protected final Queue<Runnable> mRunOnDraw;
    protected final Queue<Runnable> mRunOnDrawEnd;

    public SurfaceCameraDrawer() {
        mRunOnDraw = new LinkedList<>();
        mRunOnDrawEnd = new LinkedList<>();
    }

    public float getHorizontalTexelOffsetRatio() {
        return 1.0f;
    }

    public float getVerticalTexelOffsetRatio() {
        return 1.0f;
    }

    /**
     * Runs on the draw thread only. It first settles which EGL surface is current, then uploads
     * the stored frame and draws inside dataCopyLock, and finally swaps. It draws nothing on a
     * tick where it has just created the first window surface.
     */
    public void Draw() {
        synchronized (mRenderSurfaceLock) {
            // No frame yet, or frames cleared by clearOldFrames, or no surface: skip the tick. If
            // only the surface is missing and a new one is waiting, it is created here so the next
            // tick can draw.
            if (isUpdataStop || renderSurface == null||storeDatabuf==null) {
                SDKToolkit.INKELOGE("ljc", "renderSurface:" + renderSurface + " mSurface:" + mSurface + " mNewSurface:" + mNewSurface);
                if (renderSurface == null&&mNewSurface!=null) {
                    mSurface = mNewSurface;
                    renderSurface = eglBase.createWindowSurface(mSurface);
                }
                return;
            }
            // setNewSurface only stores the new Surface. The swap happens here on the GL thread,
            // and a null Surface leaves renderSurface null until one arrives.
            if (mSurface != mNewSurface) {
                mSurface = mNewSurface;
                renderSurface.release();
                if (mNewSurface == null) {
                    SDKToolkit.INKELOGE("ljc", "renderSurface release");
                    renderSurface = null;
                    return;
                }
                renderSurface = eglBase.createWindowSurface(mSurface);

            }
            // The GL calls below act on whatever context is current, so the surface is made
            // current before any of them.
            renderSurface.makeCurrent();
        }
        GLES20.glUseProgram(mProgramId);

        // The lock keeps producers and adjustImageRotation from changing storeDatabuf or
        // mTextureBuffer while they are uploaded and drawn.
        synchronized (dataCopyLock) {

            if (isRenderI420Buffer) {
                // Chroma planes are a quarter of the luma size. At 640x480, Y is 307200 bytes, V
                // starts at 307200 and U at 384000, each 76800 bytes long.
                ByteBuffer UbufferTemp = ByteBuffer.allocate(mPreviewWidth * mPreviewHeight / 4);
                ByteBuffer VbufferTemp = ByteBuffer.allocate(mPreviewWidth * mPreviewHeight / 4);
                // the plane after Y goes to the V texture, the last plane to the U texture
                System.arraycopy(storeDatabuf.array(), mPreviewWidth * mPreviewHeight, VbufferTemp.array(), 0, mPreviewWidth * mPreviewHeight / 4);
                System.arraycopy(storeDatabuf.array(), mPreviewWidth * mPreviewHeight * 5 / 4, UbufferTemp.array(), 0, mPreviewWidth * mPreviewHeight / 4);
                // The Y texture is loaded straight from storeDatabuf at full size; mPreviewWidth
                // and mPreviewHeight must match the w and h of the frames stored.
                mTextureYId = OpenGlUtils.loadYUVTexture(storeDatabuf, mPreviewWidth, mPreviewHeight, mTextureYId);
                mTextureUId = OpenGlUtils.loadYUVTexture(UbufferTemp, mPreviewWidth / 2, mPreviewHeight / 2, mTextureUId);
                mTextureVId = OpenGlUtils.loadYUVTexture(VbufferTemp, mPreviewWidth / 2, mPreviewHeight / 2, mTextureVId);
            } else {
                byte[] buffers = storeDatabuf.array();
                int limit = buffers.length;
                int ySize = mPreviewWidth * mPreviewHeight;
                int uCount = mPreviewWidth * mPreviewHeight / 2;
                // Draws nothing new when the buffer is shorter than Y plus the interleaved chroma;
                // the textures from the last upload stay bound.
                if (ySize + uCount <= limit) {
                    ByteBuffer UbufferTemp = ByteBuffer.allocate(uCount);
                    // ySize / 2 equals uCount, so this copies the whole interleaved chroma block.
                    // At 640x480 that is 153600 bytes starting at offset 307200.
                    System.arraycopy(buffers, ySize, UbufferTemp.array(), 0, ySize / 2);

                    mTextureYId = OpenGlUtils.loadYUVTexture(storeDatabuf, mPreviewWidth, mPreviewHeight, mTextureYId);
                    // The interleaved chroma goes into one texture at half width and half height,
                    // each texel holding two bytes.
                    mTextureUId = OpenGlUtils.loadUVTexture(UbufferTemp, mPreviewWidth / 2, mPreviewHeight / 2, mTextureUId);
                }
            }
        //设置属性数据
        GLES20.glVertexAttribPointer(mTextureHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, mTextureBuffer);
        //设置属性数据
        GLES20.glVertexAttribPointer(mVertexHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, mVertexBuffer);
        // The attributes are enabled only for this draw and disabled again once it is done.
        GLES20.glEnableVertexAttribArray(mTextureHandle);
        GLES20.glEnableVertexAttribArray(mVertexHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (!isRenderYuvBuffer) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramId, "inputTexture"), 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureYId);
            GLES20.glUniform1i(mYUniformId, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureUId);
            GLES20.glUniform1i(mUUniformId, 1);
            // The NV21 program has no V sampler, so unit 2 is bound only for I420.
            if (isRenderI420Buffer) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureVId);
                GLES20.glUniform1i(mVUniformId, 2);
            }
        }
        // 12 floats / 2 per vertex = 6 vertices, two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mVertexPoints.length / COORDS_PER_VERTEX);
        }

        GLES20.glDisableVertexAttribArray(mVertexHandle);
        GLES20.glDisableVertexAttribArray(mTextureHandle);
        // renderSurface is checked again because this runs outside the first locked block.
        synchronized (mRenderSurfaceLock) {
            if (renderSurface != null) {
                renderSurface.swapBuffers();
            }
        }
    }

    /**
     * 调整纹理的坐标用于显示
     *
     * @param degrees 90 or 270; -90 and -270 select the flipped coordinates
     */
    public void adjustImageRotation(final int degrees) {
        // Does nothing until the draw thread has run innerInit. innerInit leaves this buffer
        // zero-filled, so the coordinates come only from this method.
        if (mTextureBuffer == null) {
            return;
        }
        SDKToolkit.INKELOGE("ljc", "sf drawer adjustImageRotation:" + degrees);
        // Shares dataCopyLock with Draw, so a draw never reads a half-written coordinate set.
        synchronized (dataCopyLock) {
            // Any other value, such as 0 or 180, leaves the current coordinates in place.
            switch (degrees) {
                case -270:
                    mTextureBuffer.put(mTexturePoints270flip);
                    break;
                case -90:
                    mTextureBuffer.put(mTexturePoints90flip);
                    break;
                case 90:
                    mTextureBuffer.put(mTexturePoints90);
                    break;
                case 270:
                    mTextureBuffer.put(mTexturePoints270);
                    break;
            }
            // put advanced the position to 12; GL reads from the buffer's position, so it is reset
            // to 0.
            mTextureBuffer.position(0);
        }
    }

    /**
     * The first call starts the draw loop on the executor. Later calls un-park a stopped loop,
     * wake it and re-send onReady.
     */
    public void init(Surface surface, boolean isI420, int previewWidth, int previewHeight) {
        isRenderI420Buffer = isI420;
        // Only fill empty slots, so a Surface already set, or one waiting in mNewSurface, is kept.
        if (mSurface == null) {
            mSurface = surface;
        }
        if (mNewSurface == null) {
            mNewSurface = surface;
        }
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        // The flag is set before execute, so a second call made before the thread starts takes the
        // else branch instead of starting another loop.
        if (!isDrawRuning) {
            isDrawRuning = true;
            drawThreadIsRuning = true;
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    SDKToolkit.INKELOGE("ljc", "texture view draw thread in");
                    innerInit(mSurface, mPreviewWidth, mPreviewHeight);
                    while (isDrawRuning) {
                        if (isDrawThreadHang) {
                            // A parked loop with no target surface gives up its EGL window surface
                            // before waiting.
                            if (mNewSurface == null) {
                                mSurface = mNewSurface;
                                synchronized (mRenderSurfaceLock) {
                                    if (renderSurface != null) {
                                        renderSurface.release();
                                        renderSurface = null;
                                    }
                                }
                                SDKToolkit.INKELOGE("ljc", "renderSurface release 2");
                            }
                            synchronized (drawSyncObj) {
                                try {
                                    SDKToolkit.INKELOGE("ljc", "drawSyncObj lock");
                                    // drawWakeup covers a notify sent before this wait began.
                                    // After an InterruptedException the flag is still cleared and
                                    // the loop goes on.
                                    if (!drawWakeup) {
                                        drawSyncObj.wait();
                                    }
                                    drawWakeup = false;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        try {
                            // A 40 ms pause per pass caps drawing at about 25 frames per second
                            // (1000 / 40).
                            Thread.sleep(40);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // After a wake-up the loop falls through to Draw. While still parked, each
                        // notify therefore yields one Draw before the next wait, including the one
                        // sent by release.
                        Draw();
                    }
                    // The window surface is released on the GL thread before the flag that release
                    // polls is cleared.
                    synchronized (mRenderSurfaceLock) {
                        if (renderSurface != null) {
                            renderSurface.release();
                            renderSurface = null;
                        }
                    }
                    drawThreadIsRuning = false;
                    SDKToolkit.INKELOGE("ljc", "texture view draw thread exit");
                }
            });
        } else {
            // Only this branch clears isDrawThreadHang; setNewSurface wakes the loop but leaves it
            // parked.
            isDrawThreadHang = false;
            synchronized (drawSyncObj) {
                drawWakeup = true;
                drawSyncObj.notify();
            }
            // This runs on the caller's thread, unlike the onReady call in innerInit.
            if (mSurfaceTexture != null) {
                mListener.onReady(mSurfaceTexture);
            }
        }
    }

    /**
     * Guards renderSurface and its replacement in Draw against the loop's release paths.
     */
    private final Object mRenderSurfaceLock = new Object();

    /**
     * Runs once per loop start, on the draw thread; every GL object it makes belongs to the
     * context of eglBase.
     */
    private void innerInit(Surface surface, int previewWidth, int previewHeight) {
        if (eglBase == null) {
            // Made once and kept until release or finalize, so a restarted loop after release
            // builds a new one.
            eglBase = EglBase.create(2, null, false, 0, false);
        }
        if (surface != null) {
            synchronized (mRenderSurfaceLock) {
                if (renderSurface != null) {
                    renderSurface.release();
                }
                renderSurface = eglBase.createWindowSurface(surface);
            }
        }
        // initialize the buffers.
        ByteBuffer texturePointsByteBuffer = ByteBuffer.allocateDirect(mTexturePoints270.length * 4);
        // GL reads these client-side arrays as native floats, so the byte order must be native.
        texturePointsByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = texturePointsByteBuffer.asFloatBuffer();

        ByteBuffer vertexPointsByteBuffer = ByteBuffer.allocateDirect(mVertexPoints.length * 4);
        vertexPointsByteBuffer.order(ByteOrder.nativeOrder());
        mVertexBuffer = vertexPointsByteBuffer.asFloatBuffer();
        mVertexBuffer.put(mVertexPoints);
        mVertexBuffer.position(0);

        // Chosen from the format given to init before the loop started.
        if (isRenderI420Buffer) {
            mFragmentShader = mI420FragmentShader;
        } else {
            mFragmentShader = mNV21FragmentShader;
        }
        // Program and texture creation need a current context. With a null surface a small
        // offscreen surface is made current for them, and released at the end of this method.
        EglBase.EglSurface initSurface = null;
        synchronized (mRenderSurfaceLock) {
            if (renderSurface != null) {
                renderSurface.makeCurrent();
            } else {
                initSurface = eglBase.createOffscreenSurface(1, 1);
                initSurface.makeCurrent();
            }
        }
        // Needs the context made current just above.
        mProgramId = ShaderUtil.createProgram(mVertexShader, mFragmentShader);
        mTextureHandle = GLES20.glGetAttribLocation(mProgramId, "inputTexture");
        mVertexHandle = GLES20.glGetAttribLocation(mProgramId, "position");
        mYUniformId = GLES20.glGetUniformLocation(mProgramId, "SamplerY");
        mUUniformId = GLES20.glGetUniformLocation(mProgramId, "SamplerU");
        mVUniformId = GLES20.glGetUniformLocation(mProgramId, "SamplerV");
        // Called with the current size, so it rebuilds textures only when mGLRgbBuffer is null: on
        // the first start and after release.
        setPreviewSize(mPreviewWidth, mPreviewHeight);
        mExternalTextureId = OpenGlUtils.genTexture();
        // The SurfaceTexture is kept across loop restarts until release or finalize drops it.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = new SurfaceTexture(mExternalTextureId);
        }
        mListener.onReady(mSurfaceTexture);
        if (initSurface != null) {
            initSurface.release();
        }
    }

    /**
     * Queues the uniform change instead of setting it, because it must run on the GL thread with
     * the program in use.
     */
    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    protected void runOnDrawEnd(final Runnable runnable) {
        synchronized (mRunOnDrawEnd) {
            mRunOnDrawEnd.add(runnable);
        }
    }

    /**
     * Each task runs while the queue lock is held, so a task that adds to the same queue is run in
     * the same drain.
     */
    private void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * Copies the frame into storeDatabuf under dataCopyLock, the chroma planes swapped for Draw. The
     * queued upload keeps a reference to data rather than a copy; nothing runs that queue.
     */
    public void updateI420Buffer(final ByteBuffer data, final int w, final int h) {
        isUpdataStop = false;
        final int width = w;
        final int height = h;
        // Sized from the first frame only. At 640x480 that is 460800 bytes; a later frame with a
        // larger w*h makes arraycopy throw. data must be array-backed, and the copies start at
        // array index 0.
        if (storeDatabuf == null) {
            storeDatabuf = ByteBuffer.allocate(w * h * 3 / 2);
        }
        synchronized (dataCopyLock) {
            // Draw's I420 branch reads the plane after Y as V, so the two chroma planes trade places here.
            System.arraycopy(data.array(), 0, storeDatabuf.array(), 0, w * h);
            System.arraycopy(data.array(), w * h * 5 / 4, storeDatabuf.array(), w * h, w * h / 4);
            System.arraycopy(data.array(), w * h, storeDatabuf.array(), w * h * 5 / 4, w * h / 4);
        }
        // At most one upload task is queued at a time; clearOldFrames empties the queue.
        if (mRunOnDraw.isEmpty()) {
            runOnDraw(new Runnable() {
                @Override
                public void run() {
                    ByteBuffer UbufferTemp = ByteBuffer.allocate(width * height / 4);
                    ByteBuffer VbufferTemp = ByteBuffer.allocate(width * height / 4);
                    System.arraycopy(data.array(), width * height, UbufferTemp.array(), 0, width * height / 4);
                    System.arraycopy(data.array(), width * height * 5 / 4, VbufferTemp.array(), 0, width * height / 4);
                    mTextureYId = OpenGlUtils.loadYUVTexture(data, width, height, mTextureYId);

                    mTextureUId = OpenGlUtils.loadYUVTexture(UbufferTemp, width / 2, height / 2, mTextureUId);

                    mTextureVId = OpenGlUtils.loadYUVTexture(VbufferTemp, width / 2, height / 2, mTextureVId);
                }
            });
        }
    }

    /**
     * Copies an NV21 frame unchanged: the Y plane, then V and U interleaved, as Draw's non-I420
     * branch expects. Unlike updateI420Buffer, the stop flag is cleared only after the copy.
     */
    public void updateNV21Buffer(final ByteBuffer data, final int w, final int h) {
        if (storeDatabuf == null) {
            storeDatabuf = ByteBuffer.allocate(w * h * 3 / 2);
        }
        synchronized (dataCopyLock) {
            System.arraycopy(data.array(), 0, storeDatabuf.array(), 0, w * h * 3 / 2);
        }

        isUpdataStop = false;
    }

    /**
     * The planes go in unchanged: Y, then V, then U, which is already the order Draw's I420 branch
     * reads.
     */
    public void updateYV12Buffer(final ByteBuffer data, final int w, final int h) {
        if (storeDatabuf == null) {
            storeDatabuf = ByteBuffer.allocate(w * h * 3 / 2);
        }
        synchronized (dataCopyLock) {
            System.arraycopy(data.array(), 0, storeDatabuf.array(), 0, w * h * 3 / 2);
        }
        isUpdataStop = false;
    }

    /**
     * Creates placeholder textures so Draw has valid ids before the first frame. It must run with
     * a context current.
     */
    private void setPreviewSize(int width, int height) {
        if (mGLRgbBuffer == null || mPreviewWidth != width || mPreviewHeight != height) {
            mPreviewWidth = width;
            mPreviewHeight = height;
            // The zero-filled buffer gives Y = 0. With the chroma bytes at 0x80, 128/255 - 0.5 ≈
            // 0.002, so the placeholder renders close to black.
            mGLRgbBuffer = ByteBuffer.allocate(width * height * 4);

            if (!isRenderYuvBuffer) {
                mTextureId = OpenGlUtils.loadTexture(mGLRgbBuffer, width, height, mTextureId);
            } else {
                if (isRenderI420Buffer) {
                    ByteBuffer UBuffer = ByteBuffer.allocate(width * height / 4);
                    ByteBuffer VBuffer = ByteBuffer.allocate(width * height / 4);
                    for (int i = 0; i < width * height / 4; i++) {
                        UBuffer.array()[i] = (byte) 0x80;
                        VBuffer.array()[i] = (byte) 0x80;
                    }

                    mTextureYId = OpenGlUtils.loadYUVTexture(mGLRgbBuffer, width, height, mTextureYId);
                    mTextureUId = OpenGlUtils.loadYUVTexture(UBuffer, width / 2, height / 2, mTextureUId);
                    mTextureVId = OpenGlUtils.loadYUVTexture(VBuffer, width / 2, height / 2, mTextureVId);
                } else {
                    // The interleaved chroma block is half the luma size, both bytes of each pair
                    // set to 0x80.
                    ByteBuffer UBuffer = ByteBuffer.allocate(width * height / 2);
                    for (int i = 0; i < width * height / 2; i++) {
                        UBuffer.array()[i] = (byte) 0x80;
                    }

                    mTextureYId = OpenGlUtils.loadYUVTexture(mGLRgbBuffer, width, height, mTextureYId);
                    mTextureUId = OpenGlUtils.loadUVTexture(UBuffer, width / 2, height / 2, mTextureUId);
                }

            }
        }
    }


    public SurfaceTexture getTexture() {
        return mSurfaceTexture;
    }

    /**
     * Must not be called on the draw thread: it polls drawThreadIsRuning, which only that thread
     * clears. The loop still makes one more 40 ms pause and Draw after waking.
     */
    public void release() {
        isDrawRuning = false;
        synchronized (drawSyncObj) {
            drawWakeup = true;
            drawSyncObj.notify();
        }
        while (drawThreadIsRuning) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs only after the loop has exited, so EGL is not torn down under a draw in progress.
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mSurface = null;
        mNewSurface = null;
        mGLRgbBuffer = null;
        // With the ids at -1 and mGLRgbBuffer null, the next innerInit builds fresh textures
        // through setPreviewSize.
        mTextureId = -1;
        mTextureYId = -1;
        mTextureUId = -1;
        mTextureVId = -1;
        SDKToolkit.INKELOGE("ljc", "sfDrawer release");
    }

    /**
     * Takes effect at the top of the next loop pass, after any Draw already under way.
     */
    public void stop() {
        isDrawThreadHang = true;
        SDKToolkit.INKELOGE("ljc", "sfDrawer Stoped");

    }

    /**
     * Draw skips until the next update method is called. The pending upload task is dropped too.
     */
    public void clearOldFrames() {
        isUpdataStop=true;
        mRunOnDraw.clear();
        SDKToolkit.INKELOGE("ljc", "sfDrawer clearOldFrames");
    }

    /**
     * Draw applies the new Surface on its next pass. The notify lets a parked loop run that pass,
     * and with null it releases the old surface while parked.
     */
    public void setNewSurface(Surface newSurface) {
        mNewSurface = newSurface;
        synchronized (drawSyncObj) {
            drawWakeup = true;
            drawSyncObj.notify();
        }
        SDKToolkit.INKELOGE("ljc", "sfdrawer setNewSurface:" + newSurface);
    }

    /**
     * Stores the Surface, then goes through init, which also un-parks a running loop.
     */
    public void setNewSurface(Surface newSurface, boolean isI420, int previewWidth, int previewHeight) {
        mNewSurface = newSurface;
        init(mNewSurface, isI420, previewWidth, previewHeight);
    }


    public int getTextureId() {
        return mTextureId;
    }

    public int getTextureYId() {
        return mTextureYId;
    }

    public int getTextureUId() {
        return mTextureUId;
    }

    public int getTextureVId() {
        return mTextureVId;
    }

    public int getExternalTextureId() {
        return mExternalTextureId;
    }

    public int getProgramId() {
        return mProgramId;
    }

    /**
     * Only clears the run flag. A loop parked in its wait stays blocked until something notifies
     * drawSyncObj.
     */
    public void onDestroy() {
        isDrawRuning = false;
    }

    /**
     * Ends the loop, waits for it to exit, then releases EGL and the SurfaceTexture, as release
     * does.
     */
    @Override
    protected void finalize() throws Throwable {

        super.finalize();
        isDrawRuning = false;
        synchronized (drawSyncObj) {
            drawSyncObj.notify();
        }
        while (drawThreadIsRuning) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mSurface = null;
        mNewSurface = null;
        storeDatabuf = null;
        SDKToolkit.INKELOGE("ljc", "sfDrawer finalize");
    }

    /**
     * Must be set before init: innerInit calls onReady on the listener without a null check.
     */
    public void setDrawerListener(DrawerListener listener) {
        mListener = listener;
    }

}
