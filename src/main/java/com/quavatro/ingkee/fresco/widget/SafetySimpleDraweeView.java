/*
 * A SimpleDraweeView that loads images at a target size so that less pixel data is fetched and
 * decoded. For http/https URIs, adjustUri rewrites the URL through ImageUrls using the target
 * width and height plus the adjustType effect. For file URIs, the view attaches ResizeOptions to
 * the image request instead. The target size comes from XML attributes, from setAdjustSize, or
 * from the view's own size and layout params. setImageURI keeps the uri and callerContext so that
 * onSizeChanged can reissue the request when the size changes in view mode. onDraw logs drawing
 * exceptions instead of letting them propagate.
 */
package com.quavatro.ingkee.fresco.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.logger.IKLog;

import o.ImageUrls;

public class SafetySimpleDraweeView extends SimpleDraweeView {

    // 不调整大小
    private static final int ADJUST_SIZE_DEFAULT = 0;
    // 使用传入的宽高
    private static final int ADJUST_SIZE_DIY = 1;
    // 使用控件的宽高
    private static final int ADJUST_SIZE_VIEW = 2;
    /**
     * 调整大小的方式
     */
    private int adjustMode = ADJUST_SIZE_VIEW;

    protected Object callerContext;

    protected Uri uri;

    /**
     * 在有效的被修正大小的图上需要叠加的效果
     */
    private int adjustType = ADJUST_TYPE_DEFAULT;

    /**
     * 默认没有任何效果
     */
    public static final int ADJUST_TYPE_DEFAULT = 0;
    /**
     * 人脸识别，地址中的c参数改为1
     */
    public static final int ADJUST_TYPE_FACE = 2;
    /**
     * 圆形图
     */
    public static final int ADJUST_TYPE_ROUND = 1;


    /**
     * keep the adjust size
     */
    private int targetWidth = -1;
    /**
     * -1 means no target. All the checks test for <= 0, so a 0 from getSize is treated the same
     * way.
     */
    private int targetHeight = -1;

    public SafetySimpleDraweeView(Context context) {
        super(context);
        // With null attrs, readAttributes returns at once, leaving view mode and -1 targets.
        // setImageURI fills in the targets later from getSize.
        readAttributes(context, null);
    }

    public SafetySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SafetySimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        if (adjustMode == ADJUST_SIZE_VIEW) {
            // Before layout, getWidth and getHeight are 0, so this falls back to layout params.
            // Those may be MATCH_PARENT (-1) or WRAP_CONTENT (-2), which later code treats as no
            // target.
            Size size = getSize();
            targetWidth = size.getWidth();
            targetHeight = size.getHeight();
        }

        // read attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SafetySimpleDraweeView);
        try {
            if (a.hasValue(R.styleable.SafetySimpleDraweeView_adjust_size)) {
                // Value 2 keeps view mode with the size taken above. Value 1 requires both x and y
                // attributes, and value 0 clears the targets.
                adjustMode = a.getInt(R.styleable.SafetySimpleDraweeView_adjust_size, 0);
                if (adjustMode == ADJUST_SIZE_DIY) { // xml配置的自定义宽高
                    if (a.hasValue(R.styleable.SafetySimpleDraweeView_adjust_size_x) && a.hasValue(R.styleable.SafetySimpleDraweeView_adjust_size_y)) {
                        targetWidth = a.getDimensionPixelSize(R.styleable.SafetySimpleDraweeView_adjust_size_x, -1);
                        targetHeight = a.getDimensionPixelSize(R.styleable.SafetySimpleDraweeView_adjust_size_y, -1);
                        // For example, adjust_size_x of 0dp gives 0 pixels, so the view falls back
                        // to default mode and the image is not resized.
                        if (targetWidth <= 0 || targetHeight <= 0) {
                            adjustMode = ADJUST_SIZE_DEFAULT; //系统默认
                        }
                    } else { //系统默认
                        adjustMode = ADJUST_SIZE_DEFAULT;
                    }
                } else if (adjustMode == ADJUST_SIZE_DEFAULT){
                    targetWidth = -1;
                    targetHeight = -1;
                }
            }
            // Read whether or not adjust_size is present.
            adjustType = a.getInt(R.styleable.SafetySimpleDraweeView_adjustType, ADJUST_TYPE_DEFAULT);
        } finally {
            // The TypedArray must be recycled after use, even if reading throws.
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 修改宽高，并且没有自定义宽高
        if (w > 0 && h > 0 && w != oldw && h != oldh && adjustMode == ADJUST_SIZE_VIEW && w != targetWidth && h != targetHeight) {
            // update target size
            targetWidth = w;
            targetHeight = h;
            // update url by targetWidth & targetHeight && check url to reduce memory size
            if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                // Calls super directly, so the saved uri and callerContext stay as they are and
                // the same-image check in setImageURI is skipped.
                super.setImageURI(adjustUri(uri), callerContext);
            } else if (uri != null && "file".equalsIgnoreCase(uri.getScheme())) {
                ResizeOptions resizeOptions = new ResizeOptions(targetWidth, targetHeight);
                super.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(uri)
                                .setResizeOptions(resizeOptions)
                                .build()
                );
            }
        }

        // Always forwarded, whether or not the image was reloaded.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // 如果已经显示了同样的imageUri，需要调整但目标尺寸无效时，忽略重新设置的请求
        if (this.uri != null && this.uri.equals(uri) && hasDrawnImage()) {
            // Skips reloading a uri that is already displayed when a resize is wanted but no valid
            // target size exists yet.
            if (adjustMode != ADJUST_SIZE_DEFAULT && (targetWidth <= 0 || targetHeight <= 0)) {
                return;
            }
        }

        // 如果需要调整但是没有有效目标尺寸，则初始化目标尺寸
        if (adjustMode != ADJUST_SIZE_DEFAULT && (targetWidth <= 0 || targetHeight <= 0)) {
            // May still produce values <= 0 before layout. In that case the http/https branch
            // below loads the uri without changes.
            Size size = getSize();
            this.targetWidth = size.getWidth();
            this.targetHeight = size.getHeight();
        }

        // 保存uri
        this.uri = uri;
        this.callerContext = callerContext;

        // 如果作为http/https的图片需要调整并且存在有效的目标图片尺寸，则调整图片尺寸
        String scheme = uri != null ? uri.getScheme() : null;
        if (adjustMode != ADJUST_SIZE_DEFAULT && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            if (targetWidth > 0 && targetHeight > 0) {
                super.setImageURI(adjustUri(uri), callerContext);
            } else {
                super.setImageURI(uri, callerContext);
            }
        } else {
            // Also reached in default mode and for non-http schemes. File URIs are resized to the
            // current view size rather than the targets, and any other scheme, or an unknown size,
            // loads unchanged.
            Size size = getSize();
            if ("file".equalsIgnoreCase(scheme) && size.getWidth() > 0 && size.getHeight() > 0) {
                ResizeOptions resizeOptions = new ResizeOptions(size.getWidth(), size.getHeight());
                super.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(uri)
                                .setResizeOptions(resizeOptions)
                                .build()
                );
            } else {
                super.setImageURI(uri, callerContext);
            }
        }

    }

    /**
     * 获取控件大小
     */
    private Size getSize() {
        // Uses the measured size first, then the layout params, which can hold negative constants.
        // The result can therefore be zero or negative.
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                width = layoutParams.width;
                height = layoutParams.height;
            }
        }
        return new Size(width, height);
    }

    /**
     * 判断是否已经显示图片
     */
    private boolean hasDrawnImage() {
        // 判断是否是空drawable
        Drawable drawable = getDrawable();
        // No drawable means nothing is shown, so a repeat setImageURI is not skipped.
        if (drawable == null) {
            return false;
        }
        // BitmapDrawable
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A recycled bitmap counts as not drawn, so the same uri is reloaded.
            return bitmap != null && !bitmap.isRecycled();
        }
        // ForwardingDrawable (WrappingDrawable)
        if (drawable instanceof ForwardingDrawable) {
            // Checks the drawable returned by getCurrent. A positive intrinsic size on both axes
            // counts as a drawn image.
            drawable = drawable.getCurrent();
            return drawable.getIntrinsicHeight() > 0 && drawable.getIntrinsicWidth() > 0;
        }

        return false;
    }

    /**
     * 根据输入生成调整后的地址
     */
    private Uri adjustUri(Uri originUri) {
        // URIs matched by isWxLogo are passed through unchanged.
        if (originUri == null || isWxLogo(originUri)) {
            return originUri;
        }
        // 改写变成要显示的大小
        String originUrl = originUri.toString();
        String adjustUrl;
        if (ADJUST_TYPE_ROUND == adjustType) {// 这里是叠加在改变大小逻辑后需要得到圆形的图
            adjustUrl = ImageUrls.scaledImageUrl(originUrl, targetWidth, targetHeight);
        } else {//缓存后的图片不带人脸识别和头像的标记，这里人像识别和默认都走默认
            // Face mode builds the same URL as the default type, then switches the c parameter
            // below. The replace changes the URL only if it contains exactly "&c=0".
            adjustUrl = ImageUrls.buildScaledUrl(originUrl, targetWidth, targetHeight, 80, ADJUST_TYPE_DEFAULT);
            if (ADJUST_TYPE_FACE == adjustType) {
                // 人脸识别
                adjustUrl = adjustUrl.replace("&c=0", "&c=1");
            }
        }
        // 判断是否变化
        if (originUrl.equalsIgnoreCase(adjustUrl)) {
            return originUri;
        }
        // 生成地址
        return Uri.parse(adjustUrl);
    }

    private boolean isWxLogo(Uri originUri) {
        return "thirdwx.qlogo.cn".equals(originUri.getHost());
    }

    /**
     * 设置效果
     */
    public void setAdjustType(int adjustType) {
        // postInvalidate only redraws. The new type takes effect the next time adjustUri runs, on
        // a later setImageURI or size-driven reload.
        if (this.adjustType == adjustType) {
            return;
        }

        this.adjustType = adjustType;
        postInvalidate();
    }

    /**
     * 设置调整大小
     *
     * @param targetWidth  目标宽度（必须>0）
     * @param targetHeight 目标高度（必须>0）
     */
    public void setAdjustSize(int targetWidth, int targetHeight) {
        // Non-positive sizes are ignored and the current mode is kept.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return;
        }

        if (this.targetWidth == targetWidth && this.targetHeight == targetHeight) {
            return;
        }

        // Switching to the custom mode stops onSizeChanged, which acts only in view mode, from
        // overriding these values. They apply on the next setImageURI.
        this.adjustMode = ADJUST_SIZE_DIY;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // An exception thrown while drawing is logged at debug level, and that frame is
            // skipped instead of crashing.
            super.onDraw(canvas);
        } catch (Exception e) {
            IKLog.d(e.getMessage());
        }
    }
}
