package o;

/**
 * <p>
 * View边距
 */
public interface ContentBounds extends PagerView {

    int getContentLeft();
    int getContentRight();
    int getContentTop();
    int getContentBottom();
}
