/*
 * Package-private constants holding the ImmersionBar library's resource ids for its status and
 * navigation bar views.
 */
package o;

import com.gyf.immersionbar.R;

class ImmersionBarIds {
    static final int STATUS_BAR_VIEW_ID = R.id.immersion_status_bar_view;
    static final int NAVIGATION_BAR_VIEW_ID = R.id.immersion_navigation_bar_view;

}
