/*
 * Pairs a Scrap with an enabled flag, exposed only through getters.
 */
package o;

public class ScrapHolder {
    private Scrap scrap;
    private boolean enabled;

    public Scrap getScrap() {
        return scrap;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
