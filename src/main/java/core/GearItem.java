package core;

/*
 * The beauty panel's (2.0 tabs) list item: a field holder.
 */
public class GearItem {
    public String name;
    public int iconRes;
    public int value;
    public int defaultValue;
    public String key;
}
