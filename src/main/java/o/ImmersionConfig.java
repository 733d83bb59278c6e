/*
 * Holds the settings for a status and navigation bar setup built on the immersionbar library. The
 * settings are public mutable fields with their defaults. clone() and copy() both return a shallow
 * copy made by Object.clone. Primitive and enum values are duplicated, but the views, the
 * listeners and viewMap are shared with the original, so a copy can be adjusted field by field
 * without rebuilding it.
 */
package o;

import android.graphics.Color;
import android.view.View;

import com.gyf.immersionbar.BarHide;

import java.util.HashMap;
import java.util.Map;

public class ImmersionConfig implements Cloneable {

    public int barColor;
    public View titleBar;
    com.gyf.immersionbar.OnKeyboardListener keyboardListener;
    com.gyf.immersionbar.OnNavigationBarListener scrollListener;
    com.gyf.immersionbar.OnBarListener scrollState;
    public View targetView;
    public int statusColor;
    public int statusAlpha = 0;
    public int navigationBarColor = Color.BLACK;
    public int titleBarColor = Color.BLACK;
    public float navigationBarAlpha = 0f;
    public float fadeAlpha = 0.0f;
    public float dimAmountWithBar = 0.0f;
    public float scale = 0.0f;
    public boolean immersion = false;
    public boolean immersionNavigation = false;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
    public boolean statusBarDarkFont = false;
    public boolean navigationBarDarkFont = false;
    public boolean fitsSystem = false;
    public boolean fullScreen = false;
    public float elevation = 0.0f;
    public float fitDimAmount = 0.0f;
    public boolean autoStatusBarDarkModeEnable = true;
    public int statusBarTintColor = Color.BLACK;
    public int statusBarPrimaryColor = Color.BLACK;
    /**
     * Per-view map from Integer to Integer. Because copies are shallow, a copy and its source hold
     * this same HashMap, so changes made through either are seen by both.
     */
    Map<View, Map<Integer, Integer>> viewMap = new HashMap<>();
    public float statusAlphaBar = 0.0f;
    public int navigationAlpha = 0;
    public int navigationBarColorInit = Color.BLACK;
    public float titleBarAlpha = 0.0f;
    public boolean keyboardEnable = false;
    public boolean barEnable = true;
    public boolean statusBarFlag = false;
    public boolean titleBarFlag = false;
    public int fitsNumber = 18;
    public boolean barKeyboard = true;
    public boolean autoNavigationBarDarkModeEnabled = true;
    public boolean transparent = true;
    public boolean barEnabledFull = true;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // clone delegates to copy, so both return the same shallow copy, and a subclass that
        // overrides copy changes clone as well.
        return copy();
    }

    protected ImmersionConfig copy() {
        ImmersionConfig bamOld = null;
        try {
            // The class implements Cloneable, so super.clone() does not throw here. It returns an
            // object of the runtime class, including for subclasses.
            bamOld = (ImmersionConfig) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return bamOld;
    }

}
