package torviNor.widget.topbar.title;

/*
 * The beauty panel's tab title with a red point: it keeps whether the red point is on; it draws nothing.
 */
public class NotifiPagerTitleView {
    private boolean redPoint;

    public void setRedPoint(Boolean show) {
        redPoint = Boolean.TRUE.equals(show);
    }
}
