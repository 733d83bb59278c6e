/*
 * Processes camera frames delivered as GL textures through the Zego video filter callback. It
 * either swaps each frame for a still picture, or runs it through the native effects engine for
 * beauty, reshape, filter and sticker effects, and always hands the result to the Client. Setters
 * only store values and raise "changed" flags. processIkcvEffects turns each raised flag into a
 * JSON parameter for EffectsNative.applyEffectParam on the next processed frame, then clears it.
 * allocateAndStart must come before frames arrive; GL objects and the effects handle are built on
 * the first beauty frame and released in stopAndDeAllocate. A single-thread executor polls the
 * capture sound level every 300 ms.
 */
package com.quavatro.meelivevideo.zego;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.quavatro.inke.effects.EffectsNative;
import com.quavatro.inke.effects.IKCVEffectsListener;
import com.quavatro.meelivevideo.IKCVAssetsHelper;
import com.quavatro.meelivevideo.YUVTools;
import com.quavatro.meelivevideo.utilities.SDKToolkit;
import com.zego.zegoavkit2.videofilter.ZegoVideoFilter;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import support.StickerEventBridge;
import render.TextureDrawer;
import render.WatermarkTexture;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFilterGlTexture2dDemo extends ZegoVideoFilter implements IKCVEffectsListener {
    /**
     * Quad corners in clip space, with TEXCOORD giving the matching texture coordinate for each
     * corner in the same order: each (x, y) maps to ((x+1)/2, (y+1)/2), so (-1,-1) samples (0,0).
     * Both arrays are handed to every TextureDrawer this class creates.
     */
    private static final float[] VERTICES = new float[]{1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    private static final float[] TEXCOORD = new float[]{1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};
    /**
     * RGBA readback target of 4 * width * height bytes, allocated in onFirstRender and reused by
     * readPixels on every beauty frame.
     */
    private ByteBuffer buffer;
    /**
     * Static, so it is shared by every instance and read each frame; it decides whether
     * detectProcess runs on the converted frame.
     */
    private static boolean _isEnableFaceReshape = true;
    /**
     * Static result of the resource copy in allocateAndStart. Once true, later allocations skip
     * the copy. onFirstRender creates the effects handle only when this is true.
     */
    private static boolean _isNEFilesLoadSucceed = false;
    /**
     * Receives every output texture; set in allocateAndStart and nulled in stopAndDeAllocate, so
     * frames are only valid between those two calls.
     */
    private Client mClient = null;
    protected ZegoLiveRoom mCurZegoLiveRoom = null;
    /**
     * Selects which beauty branch processIkcvEffects takes; the two enableBeauty flags below are
     * one-shot switch requests consumed on the next processed frame.
     */
    private boolean isUseNeBeauty20 = false;
    private boolean enableBeauty10 = false;
    private boolean enableBeauty20 = false;
    //是否发送图片
    private boolean mIsSendPic = false;
    /**
     * Picture shown instead of the camera while mIsSendPic is true; sendPicTexId is its GL
     * texture, -1 while none is loaded.
     */
    private String mSendPicPath;
    private int sendPicTexId = -1;
    /**
     * Optional overlay picture drawn over the main picture while the mic is loud; sendHLPicTexId
     * is its texture, -1 while none is loaded.
     */
    private String mSendHLPicPath;
    private int sendHLPicTexId = -1;
    /**
     * Created lazily, either by onFirstRender or by the first picture frame; each draw returns the
     * texture it rendered into.
     */
    private TextureDrawer mDrawer = null;
    //原图
    private final float[] mTexMatrix = new float[16];
    //炫光图
    private final float[] mTexHLMatrix = new float[16];
    /**
     * Set to identity in the constructor and not changed in the shown code, so the final beauty
     * draw copies the effects output without transform.
     */
    private final float[] mTexDisplayMatrix = new float[16];
    /**
     * Last picture path that was loaded into a texture; textures are reloaded only when
     * mSendPicPath differs. It is reset on stop so the next session reloads.
     */
    private String mPreSendPicPath;
    // 线程管理
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    //获取声音大小的线程
    private float mCurAudioLevel = 0;
    /**
     * Keeps the sound-level polling loop alive, and stops setSendPic from submitting a second loop
     * while one is running.
     */
    private boolean needRefreshAudioLevel = false;
    private boolean isPublishAudioMute = false;

    /**
     * Framebuffer used only by readPixels; 0 means it has not been generated yet.
     */
    private int _frameBufferHandle = 0;

    /**
     * Read by detectProcess through getDeviceRotation to choose between the mirrored and
     * unmirrored rotation.
     */
    private boolean mCameraIsFront = true;
    /**
     * Passed to the detector as its mirror argument on each detection call.
     */
    private boolean mCameraisCapMirror = true;
    private float mCurSmooth = 0.f;
    private float mCurWhiten = 0.f;


    /**
     * Values for the 2.0 engine; they are sent only while isUseNeBeauty20 is true and their change
     * flag is raised.
     */
    private float mCurSmooth20 = 0.f;
    private float mCurWhiten20 = 0.f;

    private float mCurLargeEye = 0.f;
    private float mCurShrinkFace = 0.f;
    private float mCurShrinkJaw = 0.f;

    /**
     * Has ten slots, but only the first eight are sent, since the send loop is bounded by the
     * eight entries of ikcv_beauty_keys20. paramReshape slot i is sent under ikcv_reshape_keys[i].
     */
    private float[] paramBeautyReshape20 = new float[10];
    private float[] paramReshape = new float[10];

    /**
     * These ids are both the switch keys of setBeautyReshape20 and indices into
     * ikcv_beauty_keys20, so the constant order and the key array order must stay aligned.
     */
    private final static int BEAUTY_FACE_THIN20 = 0;//瘦脸
    private final static int BEAUTY_FACE_LITTLE20 = 1;//小脸
    private final static int BEAUTY_FACE_NARROW20 = 2;//窄脸
    private final static int BEAUTY_EYE_ENLARGE20 = 3;//大眼
    private final static int BEAUTY_NOSE_THIN20 = 4;//瘦鼻
    private final static int BEAUTY_MOUTH20 = 5;//嘴巴
    private final static int BEAUTY_CHIN20 = 6;//下巴
    private final static int BEAUTY_FOREHEAD20 = 7;//脑门宽
    private String[] ikcv_beauty_keys20 = {
            "reshape_facethin",
            "reshape_facelittle",
            "reshape_facenarrow",
            "reshape_eyeenlarge",
            "reshape_nosethin",
            "reshape_mouth",
            "reshape_chin",
            "reshape_forehead"};

    /**
     * The 1.0 order differs from the 2.0 list, so setFaceParam indices follow this array: type 1
     * sends reshape_eyeenlarge, while 2.0 slot 1 is reshape_facelittle.
     */
    private String[] ikcv_reshape_keys = {
            "reshape_facethin",
            "reshape_eyeenlarge",
            "reshape_forehead",
            "reshape_nosethin",
            "reshape_mouth",
            "reshape_facelittle",
            "reshape_chin",
            "reshape_facenarrow",
            "reshape_cheek",
            "reshape_jaw"};
    /**
     * Filter strength sent as beauty_filter together with mFilterPath.
     */
    private float mCurFilterValue = 0.f;

    private boolean mCurFilterChanged = false;
    private boolean isFirstRender = true;
    private boolean mEnBeauty = false;
    /**
     * Starts true, and is raised again by allocateAndStart, so the first processed frame always
     * pushes the full 1.0 parameter set.
     */
    private boolean mCurBeautyChanged = true;

    /**
     * The 2.0 change flags start true so that the first 2.0 frame sends white, smooth and reshape
     * values.
     */
    private boolean mCurBeautyReshapeChanged20 = true;
    private boolean mCurBeautyWhiteChanged20 = true;
    private boolean mCurBeautySmoothChanged20 = true;

    private boolean mIsFourVideo = false;
    private boolean mIsLoadDetectResource = false;
    /**
     * Raised by setFaceSticker and consumed once per change in processIkcvEffects.
     */
    private boolean mGiftPathChanged = false;
    private boolean isFaceGift = false;
    private String giftPath = null;

    /**
     * Resource locations are filled by initIkcvEffect and stay null until the effects handle is
     * created.
     */
    private String resourceRoot;
    private String reshapeModelFile;
    private String whiteFilePath;
    private String smoothFilePath20;
    private String whiteFilePath20;
    private String reshapeFilePath20;

    /**
     * Size is set in onFirstRender. bufferYUV holds NV21 data at 1.5 bytes per pixel, and
     * bufferData holds RGBA at 4 bytes per pixel: for 720x1280 that is 1,382,400 and 3,686,400
     * bytes.
     */
    private byte[] bufferYUV = null;
    private byte[] bufferData = null;
    /**
     * -1 means no native instance exists. initIkcvEffect sets it once and stopAndDeAllocate resets
     * it.
     */
    private int mEffectHandle = -1;
    /**
     * Effect id used both for the 1.0 beauty parameters and for the filter parameters.
     */
    private final int EFFECT_FACE_BEAUTY = 4003;
    /**
     * Set to identity and then flipped on Y in onFirstRender; it is passed to
     * EffectsNative.process with every frame.
     */
    private float[] effectMat4 = new float[16];
    private final int COUNT_DETECT_FACE_POINT = 106;
    private String mFilterPath = null; //滤镜路径

    /**
     * Effect ids for the three 2.0 effects, enabled and disabled as a group by enableBeauty10 and
     * enableBeauty20.
     */
    private final int IKCV_EFFECTS_WHITE20 = 4006;
    private final int IKCV_EFFECTS_SMOOTH20 = 4005;
    private final int IKCV_EFFECTS_BEAUTY20 = 4010;

    /**
     * Affects every instance at once, because it writes a static that onProcessCallback reads on
     * each beauty frame.
     */
    public static void enableFaceReshape(boolean enable) {
        _isEnableFaceReshape = enable;
        SDKToolkit.INKELOGE("ljc", "VideoFilterGLTex2D::enableFaceReshape: " + enable);
    }

    /**
     * Reads one pending GL error flag, logs it in hex under the title and returns true; returns
     * false when no error is pending.
     */
    public static boolean glCheckError(String title) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) { //如果错误
            SDKToolkit.INKELOGE("ljc", title + ": glError 0x" + Integer.toHexString(error));
            return true;
        }
        return false;
    }

    @Override
    public void onInfoReport(String info) {
        SDKToolkit.logCallback(info);
    }

    /**
     * Its method name is passed with this object to EffectsNative.init. It decodes the file and
     * uploads it as level 0 of texture index; a file that cannot be decoded leaves the texture
     * unchanged.
     */
    public void loadImage(String filePath, int index, boolean filter) {
        try {

            InputStream bitmapIs = new FileInputStream(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapIs);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, index);

            if (null != bitmap) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("ljc", "loadImage faild: " + filePath);
        }
    }

    /**
     * Runs only while no handle exists. It creates the native instance with output the same size
     * as the frame, registers this class as listener, builds the resource paths and starts the
     * detector.
     */
    private void initIkcvEffect(int width, int height, boolean enableReshape) {
        SDKToolkit.INKELOGE("ljc", "VideoFilterGLTex2D::initNeptune");
        if (mEffectHandle == -1) {
            mEffectHandle = EffectsNative.init(this, "loadImage", width, height, SDKToolkit.getApplicationContext().getAssets());
            EffectsNative.setOutput(mEffectHandle, width, height, -1);
            EffectsNative.addListener(mEffectHandle, this, 0);
            resourceRoot = IKCVAssetsHelper.pathResource(SDKToolkit.getApplicationContext());
            reshapeModelFile = resourceRoot + File.separator + "face_reshape_sensetime.model";
            whiteFilePath = resourceRoot + File.separator + "face_white.png";
            EffectsNative.initDetector(mEffectHandle, resourceRoot, EffectsNative.detectorType, null);

            whiteFilePath20 = resourceRoot;
            smoothFilePath20 = resourceRoot;
            reshapeFilePath20 = resourceRoot + File.separator + "face_reshape_zip.zip";
            // Raises the switch request and change flags for the chosen version, so the first
            // processIkcvEffects call sends a complete parameter set.
            setEnableBeauty20(isUseNeBeauty20);
        }

    }

    /**
     * Builds the framebuffer, drawer and pixel buffers sized to the first beauty frame. Because
     * isFirstRender is only reset in allocateAndStart, these sizes hold until the next allocation.
     */
    private void onFirstRender(int width, int height) {
        if (_frameBufferHandle == 0) {
            int[] frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            _frameBufferHandle = frameBuffers[0];
        }

        if (null == mDrawer) {
            mDrawer = new TextureDrawer(VERTICES, TEXCOORD, false);
            mDrawer.setup(width, height);
        }

        // Four bytes per RGBA pixel; 720x1280 gives 3,686,400 bytes, and bufferData copies exactly
        // that capacity.
        buffer = ByteBuffer.allocate(4 * width * height);
        bufferData = new byte[buffer.capacity()];
        bufferYUV = new byte[width * height * 3 / 2];

        // effects
        Matrix.setIdentityM(effectMat4, 0);
        // Scaling y by -1 maps (x, y) to (x, -y), flipping the frame vertically for the effects
        // engine.
        Matrix.scaleM(effectMat4, 0, 1, -1, 1);
        // Without copied resources the handle stays -1, so onProcessCallback skips the effects
        // step and only redraws the input texture.
        if (VideoFilterGlTexture2dDemo._isNEFilesLoadSucceed) {
            initIkcvEffect(width, height, _isEnableFaceReshape);
        } else {
            SDKToolkit.INKELOGE("ljc", "VideoFilterGLTex2D NE files is not copy to cache!");
        }
        glCheckError("VideoFilterGLTex2D::onFirstRender");
        SDKToolkit.INKELOGE("ljc", "VideoFilterGLTex2D::onFirstRender");
    }

    /**
     * Flushes pending changes in a fixed order: version switch, then that version's parameters,
     * then filter, then sticker. It then processes the texture and returns the id
     * EffectsNative.process gives back.
     */
    private int processIkcvEffects(int textureInput, int width, int height) {
        if (isUseNeBeauty20) {
            // The switch runs before the parameters so the values land on the effects that were
            // just enabled.
            if (enableBeauty20) {
                enableBeauty20 = false;
                enableBeauty20();
            }
            // Each flag is cleared before its JSON is built. If an exception is thrown, it is
            // printed, the remaining 2.0 parameters are skipped for this frame, and changes whose
            // flags were already cleared are not resent.
            try {
                if (mCurBeautyWhiteChanged20) {
                    mCurBeautyWhiteChanged20 = false;
                    JSONObject obj = new JSONObject();
                    obj.put("resource_path", whiteFilePath20);
                    obj.put("beauty_white", mCurWhiten20);
                    String strParam = obj.toString();
                    EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_WHITE20, true, strParam, 0);
                }
                if (mCurBeautySmoothChanged20) {
                    mCurBeautySmoothChanged20 = false;
                    JSONObject obj = new JSONObject();
                    obj.put("resource_path", smoothFilePath20);
                    obj.put("beauty_smooth", mCurSmooth20);
                    String strParam = obj.toString();
                    EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_SMOOTH20, true, strParam, 0);
                }
                if (mCurBeautyReshapeChanged20) {
                    mCurBeautyReshapeChanged20 = false;
                    JSONObject obj = new JSONObject();
                    obj.put("resource_path", reshapeFilePath20);
                    for (int i = 0; i < ikcv_beauty_keys20.length; i++) {
                        obj.put(ikcv_beauty_keys20[i], paramBeautyReshape20[i]);
                    }
                    String strParam = obj.toString();
                    EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_BEAUTY20, true, strParam, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (enableBeauty10) {
                enableBeauty10 = false;
                enableBeauty10();
            }
            // Any 1.0 change resends everything in one JSON: paths, smooth, white and all ten
            // reshape values.
            if (mCurBeautyChanged) { // 美型参数
                JSONObject obj = new JSONObject();
                try {
                    obj.put("resource_path", resourceRoot);
                    obj.put("temp_path", resourceRoot);
                    obj.put("white_path", whiteFilePath);
                    obj.put("beauty_smooth", mCurSmooth);
                    obj.put("beauty_white", mCurWhiten);
                    for (int i = 0; i < ikcv_reshape_keys.length; i++) {
                        obj.put(ikcv_reshape_keys[i], paramReshape[i]);
                    }
                    String strParam = obj.toString();
                    SDKToolkit.INKELOGE("ljc", "[VideoFilterGlTexture2dDemo mCurBeautyChanged] strParam:" + strParam);
                    EffectsNative.applyEffectParam(mEffectHandle, EFFECT_FACE_BEAUTY, true, strParam, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mCurBeautyChanged = false;
            }
        }
        // The filter shares EFFECT_FACE_BEAUTY with the beauty parameters. filter_path is left out
        // while null, so only the strength is updated.
        if (mCurFilterChanged) { //滤镜
            JSONObject obj2 = new JSONObject();
            try {
                obj2.put("resource_path", resourceRoot);      // 资源根目录
                obj2.put("temp_path", resourceRoot);          // 临时目录
                obj2.put("white_path", whiteFilePath);

                if (null != mFilterPath)
                    obj2.put("filter_path", mFilterPath);
                obj2.put("beauty_filter", mCurFilterValue);          // 滤镜强度

                String strParam2 = obj2.toString();

                SDKToolkit.INKELOGE("ljc", "[VideoFilterGlTexture2dDemo mCurFilterChanged] strParam:" + strParam2);
                EffectsNative.applyEffectParam(mEffectHandle, EFFECT_FACE_BEAUTY, true, strParam2, 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCurFilterChanged = false;
        }
        if (mGiftPathChanged) { // 贴纸
            // A null or empty path disables the sticker effect with empty parameters; otherwise
            // the effect is enabled with the path as JSON.
            if (this.giftPath == null || this.giftPath.isEmpty()) {

                EffectsNative.applyEffectParam(mEffectHandle, 0x138B, false, "", 0);
            } else {
                JSONObject giftParam = new JSONObject();
                try {
                    giftParam.put("path", this.giftPath);
                    String giftParamStr = giftParam.toString();
                    EffectsNative.applyEffectParam(mEffectHandle, 0x138B, true, giftParamStr, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            mGiftPathChanged = false;
        }

        // Uses the wall-clock time in milliseconds as the frame timestamp rather than the pts
        // argument.
        int result = EffectsNative.process(mEffectHandle, textureInput, effectMat4, System.currentTimeMillis());
        return result;
    }

    public VideoFilterGlTexture2dDemo() {
        Matrix.setIdentityM(mTexDisplayMatrix, 0);
    }


    /**
     * Forwards each native listener event, with this filter, to StickerEventBridge.
     */
    @Override
    public void onEffectPlayEnd(String event) {
        StickerEventBridge.effectPlayEnd(this, event);
    }

    @Override
    public void onGamePlay(String event) {
        StickerEventBridge.gamePlay(this, event);
    }

    @Override
    public void onTriggered(String event) {
        StickerEventBridge.triggered(this, event);
    }

    /**
     * While true, the overlay picture is not drawn regardless of sound level.
     */
    public void setIsPublishAudioMute(boolean mute) {
        isPublishAudioMute = mute;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.mCurZegoLiveRoom = zegoLiveRoom;
    }

    /**
     * Stores the paths on every call. Only the first call since creation or since the last stop
     * submits the polling loop. The loop writes getCaptureSoundLevel into mCurAudioLevel every 300
     * ms and exits within one sleep after stopAndDeAllocate clears the flag; an interrupt is
     * printed and polling continues.
     */
    public void setSendPic(boolean isSend, String picPath, String picHLPath) {
        SDKToolkit.INKELOGE("ljc", "VideoFilterGlTexture2dDemo setSendPic isSend=" + isSend);
        mSendPicPath = picPath;
        mIsSendPic = isSend;
        mSendHLPicPath = picHLPath;
        if (!needRefreshAudioLevel) {
            needRefreshAudioLevel = true;
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    while (needRefreshAudioLevel) {
                        if (mCurZegoLiveRoom != null) {
                            mCurAudioLevel = mCurZegoLiveRoom.getCaptureSoundLevel();
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    SDKToolkit.INKELOGE("ljc", "a level thread out");
                }
            });
        }
    }

    /**
     * When false, camera frames skip readback and effects, and the input texture goes straight to
     * the client.
     */
    public void enableBeauty(boolean enable) {
        mEnBeauty = enable;
    }

    /**
     * Marks both filter and 1.0 beauty as changed; the 2.0 values are not touched.
     */
    public void setBeautyParams(float filterValue, float smooth, float whiten) {
        SDKToolkit.INKELOGE("ljc", "setBeautyParams:" + "filterValue" + filterValue + ",smooth=" + smooth + ",whiten=" + whiten);
        mCurSmooth = smooth;
        mCurWhiten = whiten;
        mCurFilterValue = filterValue;
        mCurFilterChanged = true;
        mCurBeautyChanged = true;
    }

    public void setCameraIsFront(boolean isFront) {
        mCameraIsFront = isFront;
    }

    public void setCameraIsMirror(boolean isMirror) {
        mCameraisCapMirror = isMirror;
    }

    public void setBeautyWhiteParams20(float whiteValue) {
        mCurWhiten20 = whiteValue;
        mCurBeautyWhiteChanged20 = true;
    }

    public void setBeautySmoothParams20(float smoothValue) {
        mCurSmooth20 = smoothValue;
        mCurBeautySmoothChanged20 = true;
    }

    /**
     * Only picks the branch; unlike setEnableBeauty20 it raises no switch request or change flags,
     * so stored values are not resent.
     */
    public void setIsUseNeBeauty20(boolean isUser) {
        isUseNeBeauty20 = isUser;
    }

    /**
     * Disables the three 2.0 effects, each addressed by its resource path, then enables the 1.0
     * beauty effect with reshape_enable and smooth_enable set to 1.
     */
    public void enableBeauty10() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("resource_path", whiteFilePath20);
            String strParamWhite20 = obj.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_WHITE20, false, strParamWhite20, 0);

            JSONObject obj1 = new JSONObject();
            obj1.put("resource_path", smoothFilePath20);
            String strParamSmooth20 = obj1.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_SMOOTH20, false, strParamSmooth20, 0);

            JSONObject obj2 = new JSONObject();
            obj2.put("resource_path", reshapeFilePath20);
            String strParamRE20 = obj2.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_BEAUTY20, false, strParamRE20, 0);

            JSONObject obj3 = new JSONObject();
            obj3.put("resource_path", resourceRoot);
            obj3.put("temp_path", resourceRoot);
            obj3.put("white_path", whiteFilePath);
            obj3.put("reshape_enable", 1);
            obj3.put("smooth_enable", 1);
            String strParamReshape10 = obj3.toString();
            EffectsNative.applyEffectParam(mEffectHandle, EFFECT_FACE_BEAUTY, true, strParamReshape10, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps EFFECT_FACE_BEAUTY enabled but with reshape_enable and smooth_enable set to 0, since
     * that id also carries the filter. It then enables the three 2.0 effects.
     */
    public void enableBeauty20() {
        try {

            JSONObject obj = new JSONObject();
            obj.put("resource_path", resourceRoot);      // 资源根目录
            obj.put("temp_path", resourceRoot);          // 临时目录
            obj.put("white_path", whiteFilePath);
            obj.put("reshape_enable", 0);
            obj.put("smooth_enable", 0);
            String strParam = obj.toString();
            Log.e("ljc", "Json: " + strParam);
            EffectsNative.applyEffectParam(mEffectHandle, EFFECT_FACE_BEAUTY, true, strParam, 0);

            JSONObject obj1 = new JSONObject();
            obj1.put("resource_path", whiteFilePath20);
            String strParamWhite20 = obj1.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_WHITE20, true, strParamWhite20, 0);

            JSONObject obj2 = new JSONObject();
            obj2.put("resource_path", smoothFilePath20);
            String strParamSmooth20 = obj2.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_SMOOTH20, true, strParamSmooth20, 0);

            JSONObject obj3 = new JSONObject();
            obj3.put("resource_path", reshapeFilePath20);
            String strParamRE20 = obj3.toString();
            EffectsNative.applyEffectParam(mEffectHandle, IKCV_EFFECTS_BEAUTY20, true, strParamRE20, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets flags, so it works before the handle exists; the native calls happen in
     * processIkcvEffects on the next frame.
     */
    public void setEnableBeauty20(boolean isUse20) {
        if (isUse20) {
            isUseNeBeauty20 = true; // 开启2.0
            enableBeauty20 = true;
            mCurBeautyReshapeChanged20 = true;
            mCurBeautyWhiteChanged20 = true;
            mCurBeautySmoothChanged20 = true;
        } else { // 开启1.0
            isUseNeBeauty20 = false;
            enableBeauty10 = true;
            mCurBeautyChanged = true;
        }
    }

    /**
     * Each key fills the slot of paramBeautyReshape20 at its own id, so the JSON name sent is the
     * one in ikcv_beauty_keys20 at the key id. Unknown keys store nothing but still mark reshape
     * as changed.
     */
    public void setBeautyReshape20(int key, float value) { // 美型参数
        switch (key) {
            case BEAUTY_FACE_THIN20:
                paramBeautyReshape20[0] = value;
                break;
            case BEAUTY_FACE_LITTLE20:
                paramBeautyReshape20[1] = value;
                break;
            case BEAUTY_FACE_NARROW20:
                paramBeautyReshape20[2] = value;
                break;
            case BEAUTY_EYE_ENLARGE20:
                paramBeautyReshape20[3] = value;
                break;
            case BEAUTY_NOSE_THIN20:
                paramBeautyReshape20[4] = value;
                break;
            case BEAUTY_MOUTH20:
                paramBeautyReshape20[5] = value;
                break;
            case BEAUTY_CHIN20:
                paramBeautyReshape20[6] = value;
                break;
            case BEAUTY_FOREHEAD20:
                paramBeautyReshape20[7] = value;
                break;
            default:
                break;
        }
        mCurBeautyReshapeChanged20 = true;
    }

    /**
     * isFaceGift is stored, but only the path reaches the engine, through the sticker branch of
     * processIkcvEffects.
     */
    public void setFaceSticker(String giftPath, boolean isFaceGift) {
        this.isFaceGift = isFaceGift;
        this.giftPath = giftPath;
        mGiftPathChanged = true;
    }

    /**
     * Type 0 sets filter strength, 1 sets smooth and 2 sets white; any other type is ignored and
     * raises no flag.
     */
    public void setParamBeauty(int type, float value) {
        SDKToolkit.INKELOGE("ljc", "2dDemo setParamBeauty type:" + type + " value" + value);
        if (type == 0) {
            mCurFilterValue = value;
            mCurFilterChanged = true;
        } else if (type == 2) {
            mCurWhiten = value;
            mCurBeautyChanged = true;
        } else if (type == 1) {
            mCurSmooth = value;
            mCurBeautyChanged = true;
        }
    }

    /**
     * type indexes paramReshape directly, so it must be 0 to 9, or an
     * ArrayIndexOutOfBoundsException is thrown. Its meaning follows ikcv_reshape_keys, so type 0
     * is reshape_facethin.
     */
    public void setFaceParam(int type, float value) {
        SDKToolkit.INKELOGE("ljc", "2dDemo setFaceParam type:" + type + " value" + value);
        this.paramReshape[type] = value;
        mCurBeautyChanged = true;
    }

    public void loadFilter(String filterPath) {
        SDKToolkit.INKELOGE("ljc", "2dDemo mloadFilter:" + filterPath);
        mFilterPath = filterPath;
        mCurFilterChanged = true;
    }

    public void setFourVideo(boolean isFour) {
        SDKToolkit.INKELOGE("ljc", "setFourVideo isFour=" + isFour);
        mIsFourVideo = isFour;
    }

    @Override
    public int supportBufferType() {
        return 32;
    }

    /**
     * Resets isFirstRender so GL objects are rebuilt for the next beauty frame, and raises
     * mCurBeautyChanged so 1.0 values are resent. The resource copy into the app's external files
     * dir is retried on each call until it has succeeded once.
     */
    @Override
    public void allocateAndStart(Client client) {
        SDKToolkit.INKELOGE("ljc", "allocateAndStart in tex2d");
        mCurBeautyChanged = true;
        mClient = client;
        isFirstRender = true;
        if (!_isNEFilesLoadSucceed) {
            String cachePath = SDKToolkit.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
            _isNEFilesLoadSucceed = IKCVAssetsHelper.copyResources(SDKToolkit.getApplicationContext(), new String[]{
                    "face_reshape_eagle.model", "face_white.png", "face_white_new.png", "face_mask_.png", "face_reshape_zip.zip",
                    "libgbdfbmjnfou_32.so", "libgbdfefufdu98.so"

            }, cachePath);
        }
    }

    /**
     * Stops the poll loop, then frees the native handle, framebuffer, drawer and picture textures
     * before checking GL errors. mClient must be set by allocateAndStart, since it is destroyed
     * here without a null check.
     */
    @Override
    public void stopAndDeAllocate() {
        needRefreshAudioLevel = false;

        SDKToolkit.INKELOGE("ljc", "stopAndDeAllocate in tex2d");

        if (mEffectHandle != -1) {
            EffectsNative.uninit(mEffectHandle);
            mEffectHandle = -1;
        }

        if (_frameBufferHandle != 0) {
            int[] frameBuffers = new int[1];
            frameBuffers[0] = _frameBufferHandle;
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            _frameBufferHandle = 0;
        }

        if (null != mDrawer) {
            mDrawer.release();
            mDrawer = null;
        }
        if (sendPicTexId != -1) {
            WatermarkTexture.deleteTexture(sendPicTexId);
            sendPicTexId = -1;
        }
        if (sendHLPicTexId != -1) {
            WatermarkTexture.deleteTexture(sendHLPicTexId);
            sendHLPicTexId = -1;
        }
        glCheckError("stopAndDeAllocate");
        mClient.destroy();
        mClient = null;
        mPreSendPicPath = null;
    }

    /**
     * The buffer-based entry points return null or 0 and ignore their input; frames reach this
     * class only through onProcessCallback.
     */
    @Override
    public ByteBuffer getInputBuffer(int index) {
        return null;
    }

    @Override
    public int dequeueInputBuffer(int width, int height, int stride) {
        return 0;
    }

    @Override
    public void queueInputBuffer(int index, int width, int height, int stride, long pPTS_ms) {

    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return null;
    }


    /**
     * Attaches tex as color attachment 0, reads width*height RGBA pixels from the bottom-left
     * origin, then detaches it and rebinds the default framebuffer so later draws do not target
     * this one. The clear calls put the position at 0 before the read and for the caller's get.
     */
    private void readPixels(int tex, ByteBuffer buffer, int width, int height) {
        buffer.clear();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, _frameBufferHandle);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex, 0);

        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        buffer.clear();
    }

    /**
     * Maps degrees to the enum. Values other than 0, 90, 180 and 270 fall back to CLOCK_ROTATE_0.
     */
    private EffectsNative.frameRotate getDetectRotation(int orientation) {
        switch (orientation) {
            case 0:
                return EffectsNative.frameRotate.CLOCK_ROTATE_0;
            case 90:
                return EffectsNative.frameRotate.CLOCK_ROTATE_90;
            case 180:
                return EffectsNative.frameRotate.CLOCK_ROTATE_180;
            case 270:
                return EffectsNative.frameRotate.CLOCK_ROTATE_270;
            default:
                return EffectsNative.frameRotate.CLOCK_ROTATE_0;
        }
    }

    /**
     * The rotation reaching here is 0 from the only call site, so getDeviceRotation yields 0. With
     * rotation 1 on a front camera it would yield 90, giving CLOCK_ROTATE_90; the enum ordinals
     * are what the native call receives.
     */
    private void detectProcess(byte[] dataYUV, int width, int height, int rotation,
                               boolean cameraIsMirror) {
        int detectRotation = getDeviceRotation(rotation, mCameraIsFront) % 360;
        EffectsNative.detect(mEffectHandle, dataYUV, width, height, 0, getDetectRotation(detectRotation).ordinal(),
                getDetectRotation(180).ordinal(), cameraIsMirror, System.currentTimeMillis());
    }

    /**
     * Picture mode replaces the camera frame with the loaded picture, plus the overlay while the
     * mic is loud. Camera mode may run readback, conversion, detection, effects and a final draw.
     * The result always goes to mClient, all under this object's monitor.
     */
    @Override
    public void onProcessCallback(int textureId, int width, int height, long pts) {
        synchronized (this) {
            int texOut = textureId;
            if (mIsSendPic) { // just send pic
                if (mSendPicPath != null) {
                    // Loads textures only when the picture path changed since the last load, and
                    // creates the drawer if no camera frame has done so yet.
                    if (mSendPicPath != mPreSendPicPath) {
                        mPreSendPicPath = mSendPicPath;
                        if (null == mDrawer) {
                            mDrawer = new TextureDrawer(VERTICES, TEXCOORD, false);
                            mDrawer.setup(width, height);
                        }
                        // Returns the texture id at index 0, with the picture width and height at
                        // indices 1 and 2; null leaves the previous texture and matrices in place.
                        int[] texPicParam = WatermarkTexture.load(null, mSendPicPath, null);
                        if (texPicParam != null) {
                            sendPicTexId = texPicParam[0];
                            SDKToolkit.INKELOGE("ljc", "pic w:" + texPicParam[1] + " h:" + texPicParam[2] + " tex w:" + width + " h:" + height);
                            Matrix.setIdentityM(mTexMatrix, 0);
                            // The overlay matrix stays identity, so the overlay is drawn
                            // uncropped.
                            Matrix.setIdentityM(mTexHLMatrix, 0);
                            // dw is the width the picture would need to match the frame aspect at
                            // its own height. Frame 720x1280 with picture 1080x1080: dw =
                            // 1080*720/1280 = 607 by integer division. dis = 473/2/1080 ≈ 0.219
                            // and scale ≈ 0.562, so the centered 56% of the picture width is
                            // sampled.
                            int dw = texPicParam[2] * width / height;
                            if (dw < texPicParam[1]) {
                                float dis = (texPicParam[1] - dw) / 2.0f / texPicParam[1];
                                float scale = dw * 1.0f / texPicParam[1];
                                SDKToolkit.INKELOGE("ljc", "disX:" + dis + " scaleX:" + scale);
                                Matrix.translateM(mTexMatrix, 0, dis, 0, 0);
                                Matrix.scaleM(mTexMatrix, 0, scale, 1, 0);
                            } else if (dw > texPicParam[1]) {
                                float scale = texPicParam[1] * 1.0f / dw;
                                int dh = (int) (texPicParam[2] / scale);
                                float dis = (dh - texPicParam[2]) / 2.0f / dh;
                                Matrix.translateM(mTexMatrix, 0, 0, dis, 0);
                                Matrix.scaleM(mTexMatrix, 0, 1, scale, 0);
                            }
                        }
                        // The overlay is loaded only when its path is non-null; its size is logged
                        // but does not enter any matrix.
                        if (mSendHLPicPath != null) {
                            texPicParam = WatermarkTexture.load(null, mSendHLPicPath, null);
                            if (texPicParam != null) {
                                sendHLPicTexId = texPicParam[0];
                                SDKToolkit.INKELOGE("ljc", "pic HL w:" + texPicParam[1] + " h:" + texPicParam[2] + " tex w:" + width + " h:" + height);
                            }

                        }
                    }
                }
                if (null != mDrawer) {
                    // The picture replaces the camera texture on every picture frame while a
                    // drawer exists.
                    texOut = mDrawer.draw(sendPicTexId, mTexMatrix, 0, width, height, 0);
                    if (mCurZegoLiveRoom != null) {
                        if (!isPublishAudioMute) {
                            // The level comes from the polling loop, so it can be up to about 300
                            // ms old; the overlay appears only above 10, when unmuted and loaded.
                            if (mCurAudioLevel > 10) {
                                if (sendHLPicTexId != -1) {
                                    texOut = mDrawer.draw(sendHLPicTexId, mTexHLMatrix, 0, width, height, 0);
                                }
                            }
                        }
                    }
                }
                // Premultiplied-alpha blending is left on after picture frames. Camera frames
                // switch blending off first, before any drawing.
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            } else {
                GLES20.glDisable(GLES20.GL_BLEND);
                // First-frame setup happens only in camera mode; picture mode builds its own
                // drawer when needed.
                if (isFirstRender) {
                    onFirstRender(width, height);
                    isFirstRender = false;
                }
                if (mEnBeauty) {
                    // 美颜
                    readPixels(textureId, buffer, width, height);
                    // Copies the RGBA readback into a byte array so it can be converted to NV21
                    // for the detector.
                    buffer.get(bufferData, 0, bufferData.length);
                    YUVTools.ARGBToNV21(bufferData, bufferYUV, width, height);
                    if (VideoFilterGlTexture2dDemo._isEnableFaceReshape) {
                        if (bufferYUV != null)
                            detectProcess(bufferYUV, width, height, 0, mCameraisCapMirror);
                    }
                    // The effects step takes the original texture; the readback only feeds face
                    // detection.
                    if (mEffectHandle != -1) {
                        texOut = processIkcvEffects(textureId, width, height);
                    }
                    //渲染显示
                    if (null != mDrawer) {
                        // Redraws the effects output through the identity matrix, so the client
                        // receives the drawer's texture.
                        texOut = mDrawer.draw(texOut, mTexDisplayMatrix, 0, width, height, 0);
                        glCheckError("drawToTex");
                    }
                }

            }
            mClient.onProcessCallback(texOut, width, height, pts);
        }
    }

    /**
     * Maps a quarter-turn index 0 to 3 to degrees, swapping 90 and 270 by mirroring: index 1 gives
     * 90 when mirrored and 270 otherwise. Any other index gives 0.
     */
    private int getDeviceRotation(int rotation, boolean isCaptureFrontMirrored) {
        int ret = 0;
        switch (rotation) {
            case 0:
                ret = 0;
                break;
            case 1:
                ret = isCaptureFrontMirrored ? 90 : 270;
                break;
            case 2:
                ret = isCaptureFrontMirrored ? 270 : 90;
                break;
            case 3:
                ret = 180;
                break;
        }
        return ret;
    }
}
