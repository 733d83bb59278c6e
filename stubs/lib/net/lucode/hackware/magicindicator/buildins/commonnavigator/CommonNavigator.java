// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator, not on Maven Central): the
// navigator view whose resources the tree's tab adapter (view/UserInfoTabAdapter) reads; it lays out no tabs here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.widget.FrameLayout;

public class CommonNavigator extends FrameLayout {
    public CommonNavigator(Context context) {
        super(context);
    }
}
