// Stand-in for MagicIndicator's MagicIndicator (net.lucode.hackware.magicindicator, not on Maven Central): the view
// that hears the pager's page events (o/IndicatorBinder). The library hands them to a navigator; no file here gives it
// one, so the stand-in shows nothing and takes the events without effect.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
