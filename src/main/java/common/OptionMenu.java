/*
 * Holds a set of display strings, a link, an image URL and a list of OptionItem choices, each read
 * and written through a plain getter and setter with no checks; every field starts null.
 */
package common;

import java.util.List;

public class OptionMenu {
    private String label;
    private String title;
    private String description;
    private String link;
    private String imageUrl;
    private String subtitle;
    private String extra;
    /**
     * Keeps the list reference passed to setOptions without copying it, so later changes to that
     * list show through getOptions.
     */
    private List<OptionItem> options;

    private String actionText;

    public String getLabel() {
        return label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOptions(List<OptionItem> options) {
        this.options = options;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra() {
        return extra;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionText() {
        return actionText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns null until setOptions has been called, so callers must check before iterating.
     */
    public List<OptionItem> getOptions() {
        return options;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

}
