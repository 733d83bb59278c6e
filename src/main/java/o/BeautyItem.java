package o;

/**
 * One entry of the beauty item list (BeautyWindowAdapter): an optional icon with the entry's value, its icon as an
 * asset path or a drawable, and its type. Only the members the adapter reads.
 */
public class BeautyItem extends OptionalIcon {
    public int value;
    public String iconPath;
    public int iconRes;
    public int type;
}
