package app;

/**
 * Joins the texts of a list with a separator (app/LogJoiner, common/RxInitializer); after skipNulls, null parts are
 * left out; after useForNull, they stand as the text given.
 */
public final class TextJoiner {
    private final String separator;
    private final boolean skipNulls;
    private final String nullText;

    private TextJoiner(String separator, boolean skipNulls, String nullText) {
        this.separator = separator;
        this.skipNulls = skipNulls;
        this.nullText = nullText;
    }

    public static TextJoiner withSeparator(String separator) {
        return new TextJoiner(separator, false, "null");
    }

    public TextJoiner skipNulls() {
        return new TextJoiner(separator, true, nullText);
    }

    public TextJoiner useForNull(String text) {
        return new TextJoiner(separator, false, text);
    }

    public String join(Object... parts) {
        return join(java.util.Arrays.asList(parts));
    }

    public String join(Iterable<?> parts) {
        StringBuilder text = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (part == null && skipNulls) {
                continue;
            }
            if (!first) {
                text.append(separator);
            }
            text.append(part == null ? nullText : part);
            first = false;
        }
        return text.toString();
    }
}
