package o;

public interface PanelVisibility {

    /**
     * Indicates whether panel is handling visibility(adjusting).
     *
     * @return true means is handling; false is not
     */
    boolean isHandling();

    boolean canShow();

    /**
     * The handler in this package always throws here.
     */
    void show();

    void markHidden();
}
