package util;

/**
 * Image addresses as the image loader takes them.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /** Trims the address and gives one without a scheme ("//host/path") the https scheme; null stays null. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }
}
