package app;

/** Joins the texts of a list with a separator (app/LogJoiner); after skipNulls, null parts are left out. */
public final class TextJoiner {
    private final String separator;
    private final boolean skipNulls;

    private TextJoiner(String separator, boolean skipNulls) {
        this.separator = separator;
        this.skipNulls = skipNulls;
    }

    public static TextJoiner withSeparator(String separator) {
        return new TextJoiner(separator, false);
    }

    public TextJoiner skipNulls() {
        return new TextJoiner(separator, true);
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
            text.append(part);
            first = false;
        }
        return text.toString();
    }
}
