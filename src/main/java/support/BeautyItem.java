package support;

/*
 * The beauty panel's list item: a field holder.
 */
public class BeautyItem {
    public String name;
    public int iconRes;
    public int value;
    public int base;
    public String key;
}
