/*
 * Holds three strings and an enabled flag, each set only through setters, with no getters;
 * toString renders the object through app.JsonUtils.
 */
package o;

public class SpacingConfig {
    private String first;
    private String second;
    private String third;
    private boolean enabled;

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return app.JsonUtils.toJson(this);
    }
}
