package core;

/*
 * Stand-in for the beauty SDK 2.0's list item (core.GearItem; the SDK is in no registry): a field holder.
 */
public class GearItem {
    public String name;
    public int iconRes;
    public int value;
    public int defaultValue;
    public String key;
}
