package torviNor.widget.topbar.title;

/*
 * Stand-in for the beauty SDK's tab title with a red point (torviNor.widget.topbar.title.NotifiPagerTitleView;
 * the SDK is in no registry): it keeps whether the red point is on; it draws nothing.
 */
public class NotifiPagerTitleView {
    private boolean redPoint;

    public void setRedPoint(Boolean show) {
        redPoint = Boolean.TRUE.equals(show);
    }
}
