package support;

/*
 * Stand-in for the beauty SDK's list item (support.BeautyItem; the SDK is in no registry): a field holder.
 */
public class BeautyItem {
    public String name;
    public int iconRes;
    public int value;
    public int base;
    public String key;
}
