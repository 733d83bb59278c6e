package o;

/**
 * Receives the RefreshContainer that was laid out.
 */
public interface LayoutListener {
    void onLayout(RefreshContainer refreshLayout);
}
