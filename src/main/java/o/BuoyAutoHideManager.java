/*
 * Keeps one shared notice window at the top of the screen and reports whether a touch falls inside
 * it. The window is added through the WindowManager. showNotice builds the notice view, computes
 * its window parameters with createLayoutParams and adds it hidden. show then re-positions it for
 * a notch and makes it visible, and hide only makes it invisible again. hideNotice removes the
 * window and drops the reference. The noticeView and layoutParams fields are shared by all these
 * methods, so showNotice or setNoticeView must run before show can do anything.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.appmarket.component.buoycircle.impl.view.BuoyAutoHideNoticeView;

import buoy.BuoyLog;

/**
 * 管理浮标自动隐藏提示栏
 *
 */
public class BuoyAutoHideManager {

    private static final String TAG_CLASSNAME = "BuoyAutoHideManager";

    /**
     * BuoyAutoHideManager
     */
    private static BuoyAutoHideManager instance = new BuoyAutoHideManager();

    /**
     * 获取单例
     *
     * @return BuoyAutoHideManager
     */
    public static BuoyAutoHideManager getInstance() {
        return instance;
    }

    /**
     * Buoy自动隐藏提示View
     */
    private BuoyAutoHideNoticeView noticeView;

    /**
     * 悬浮窗布局参数
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * 配置悬浮窗属性
     *
     * @return WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams createLayoutParams() {
        Context context = noticeView.getContext();
        // A non-Activity context cannot use an application window type, so it gets an overlay
        // window (which needs overlay permission); FLAG_NOT_TOUCH_MODAL lets touches outside the
        // notice reach the windows behind it.
        if ("com.huawei.hwid".equals(context.getPackageName())
                || !(context instanceof Activity)) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Full width at the top, as tall as its content, with a translucent pixel format so the
        // view's transparent areas stay see-through.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.setTitle("com.huawei.hms.game.circle");

        // Cutout adaptation runs only when the helper reports it is needed and the notch setting
        // is enabled; otherwise the default cutout behaviour is kept.
        if (NotchScreenHelper.getInstance().needAdaptCutout(context)
                && NotchConfig.getInstance().isNotchAdaptEnabled()) {
            NotchScreenHelper.getInstance().adaptCutout(layoutParams);
        }
        return layoutParams;
    }


    /**
     * 添加提示通知View
     */
    public void showNotice(Context context) {
        // With a null or finishing context, nothing is created and no window is added.
        if (context == null) {
            BuoyLog.e(TAG_CLASSNAME, "showNotice error, activity is null!");
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            BuoyLog.e(TAG_CLASSNAME, "showNotice error, activity is finishing!");
            return;
        }

        try {
            noticeView = new BuoyAutoHideNoticeView(context);
            WindowManager.LayoutParams params = createLayoutParams();

            //初始隐藏，等待显示
            noticeView.setVisibility(View.GONE);

            getWindowManager(context).addView(noticeView, params);

            BuoyLog.i(TAG_CLASSNAME, "end showNotice");
        } catch (Exception e) {
            // If adding fails, hideNotice tries to remove the view (catching its own errors) and
            // clears noticeView, so later show() calls do nothing.
            BuoyLog.e(TAG_CLASSNAME, "createNotice hide notice meet exception");
            if (noticeView != null) {
                noticeView.setVisibility(View.GONE);
            }
            hideNotice(context);
        }
    }

    /**
     * 设置noticeView
     *
     * @param noticeView 提示通知View
     */
    public void setNoticeView(BuoyAutoHideNoticeView noticeView) {
        if (noticeView != null) {
            this.noticeView = noticeView;
            // updateNoticeLayout calls updateViewLayout, which expects this view to already be
            // attached to the window manager.
            layoutParams = createLayoutParams();
            updateNoticeLayout();
        }
    }

    /**
     * 处理View位置
     */
    private void updateNoticeLayout() {
        if (noticeView != null) {
            Context context = noticeView.getContext();
            // No notch gives y = 0. A full-screen Activity outside multi-window mode, or a
            // non-Activity context with notch adaptation on, is pushed down by the notch height (a
            // 80 px notch gives y = 80). In every other case the previous y is kept.
            if (!NotchScreenHelper.getInstance().hasNotch(context)) {
                layoutParams.y = 0;
            } else if (context instanceof Activity) {
                if (NotchScreenHelper.getInstance().isFullScreen((Activity) context)) {
                    if (!ScreenUtil.isMultiWindowMode(context)) {
                        layoutParams.y = NotchScreenHelper.getInstance().getNotchHeight(context);
                    }
                }
            } else {
                if (NotchConfig.getInstance().isNotchAdaptEnabled()) {
                    layoutParams.y = NotchScreenHelper.getInstance().getNotchHeight(context);
                }
            }
            getWindowManager(context).updateViewLayout(noticeView, layoutParams);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (noticeView != null) {
            // The position is recomputed on every show so that changes in notch, full-screen or
            // multi-window state are applied.
            updateNoticeLayout();
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (noticeView != null) {
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取WindowManager
     *
     * @param context 上下文
     * @return WindowManager
     */
    private WindowManager getWindowManager(final Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 移除提示通知View
     *
     * @param context 上下文
     */
    public void hideNotice(Context context) {
        if (context == null) {
            BuoyLog.e(TAG_CLASSNAME, "hideNotice error, activity is null!");
            return;
        }

        // In both branches noticeView ends up null, even when removeView throws, so a later
        // showNotice starts fresh.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            BuoyLog.e(TAG_CLASSNAME, "hideNotice error, activity is finishing!");
            // The view is removed before the reference is dropped.
            if (noticeView != null) {
                try {
                    getWindowManager(context).removeView(noticeView);
                } catch (Exception e) {
                    BuoyLog.e(TAG_CLASSNAME, "removeNotice meet exception");
                }
            }
            noticeView = null;
            return;
        }

        if (noticeView != null) {
            try {
                getWindowManager(context).removeView(noticeView);
            } catch (Exception e) {
                BuoyLog.e(TAG_CLASSNAME, "removeNotice meet exception");
            } finally {
                noticeView = null;
            }
        }
    }

    /**
     * 触摸点是否落在提示View内（不检查上边界）
     *
     * @param x 触摸点x坐标
     * @param y 触摸点y坐标
     * @return 是否在提示View内
     */
    public boolean isTouchInNotice(float x, float y) {
        if (noticeView != null) {
            Context context = noticeView.getContext();
            // Window coordinates are used for an Activity in multi-window mode or not in full
            // screen; otherwise screen coordinates are used.
            int[] location = new int[2];
            if (context instanceof Activity
                    && (ScreenUtil.isMultiWindowMode(context)
                    || !NotchScreenHelper.getInstance().isFullScreen((Activity) context))) {
                noticeView.getNoticeView().getLocationInWindow(location);
            } else {
                noticeView.getNoticeView().getLocationOnScreen(location);
            }
            int locationX = location[0];
            int locationY = location[1];
            int width = noticeView.getNoticeView().getWidth();
            int height = noticeView.getNoticeView().getHeight();
            // The bounds are inclusive and there is no top check. With the view at (0, 50) and a
            // size of 1080x200, the point (500, -10) returns true and (500, 260) returns false.
            if (x >= locationX
                    && x <= locationX + width
                    && y <= locationY + height) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否展示背景界面的透明View
     *
     * @param isShow 是否展示
     */
    public void setBackgroundShown(boolean isShow) {
        if (noticeView != null) {
            noticeView.setShowBackground(isShow);
        }
    }

    /**
     * 提示是否开启
     *
     * @param context 上下文
     * @return 设置不为"nomind"时返回true
     */
    public boolean isNoticeEnabled(Context context) {
        // A null setting also counts as enabled, because equals against the literal returns false.
        return !"nomind".equals(BuoySettingStore.getInstance().getNoticeSetting(context));
    }
}
