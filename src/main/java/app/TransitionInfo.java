package app;

/**
 * A mutable holder with no validation. Every setter stores its value as given, including null. A
 * new instance has null strings and all four flags false: not enabled, not visible, not selected
 * and not clickable.
 */
public class TransitionInfo {

    /** 标识符 */
    private String name;

    /** 标题 */
    private String title;

    /** 副标题 */
    private String subtitle;

    /**
     * Unlike the other fields, url has no documentation. It is stored and returned unchanged.
     */
    private String url;

    /** 是否被激活 */
    private boolean enabled;

    /** 是否可见 */
    private boolean visible;

    /** 是否被选取 */
    private boolean selected;

    /** 是否可点击 */
    private boolean clickable;

    /**
     * Set name
     * @param name - name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get name
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Set title
     * @param title - title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Get title
     * @return title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Set subtitle
     * @param subtitle - subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Get subtitle
     * @return subtitle
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * No format check: null, empty or malformed strings are kept as they are.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Set enabled status
     * @param enabled - enabled status
     */
    public void setEnabled(boolean enabled) {
        // Each flag is independent. Setting one never changes another, so an item can be selected
        // while not visible or not enabled.
        this.enabled = enabled;
    }

    /**
     * Get enabled status
     * @return enabled - enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Set visible status
     * @param visible - visible status
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Get visible status
     * @return visible - visible
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Set selected status
     * @param selected - selected status
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Get selected status
     * @return selected - selected
     */
    public boolean isSelected() {
        return this.selected;
    }


    /**
     * Get clickable status
     * @return clickable - clickable
     */
    public boolean isClickable() {
        return this.clickable;
    }

    /**
     * Set clickable status
     * @param clickable - clickable status
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
