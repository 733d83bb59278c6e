package common;

/** Keeps the beauty panel's settings (BeautyPopupWindow reads them once and saves them on dismiss). */
public class BeautyConfigManager {
    private BeautyConfig config = new BeautyConfig();

    public BeautyConfig getConfig() {
        return config;
    }

    public void saveConfig(BeautyConfig config) {
        this.config = config;
    }
}
