package o;

/** Kind of a share made through ShareHelper. */
public enum ShareType {
    LINK
}
