package o;

/**
 * A text share: title, summary and the page it opens.
 */
public class TextShareParam extends ShareParam {
}
