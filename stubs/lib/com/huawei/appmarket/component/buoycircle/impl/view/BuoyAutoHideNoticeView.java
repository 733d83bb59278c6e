// Stand-in for the Huawei game buoy SDK's BuoyAutoHideNoticeView (com.huawei.appmarket.component.buoycircle, a vendor
// SDK not on Maven Central): the bar that tells the user where to drop the buoy to hide it. Only what
// o.BuoyAutoHideManager calls: an empty bar whose background is shown or hidden.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BuoyAutoHideNoticeView extends FrameLayout {
    private final View noticeView;

    public BuoyAutoHideNoticeView(Context context) {
        super(context);
        noticeView = new View(context);
        addView(noticeView);
    }

    public View getNoticeView() {
        return noticeView;
    }

    public void setShowBackground(boolean isShow) {
        noticeView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
