package support;

/** Turns any text into a file name: characters other than letters, digits, '-' and '_' become '_'. */
public class FileNames {
    public static String sanitize(String text) {
        if (text == null || text.isEmpty()) {
            return "_";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' ? c : '_');
        }
        return sb.toString();
    }
}
