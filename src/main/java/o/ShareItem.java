package o;

/** One channel in a share grid: its name, its icon, and what picking it does. */
public abstract class ShareItem {
    public final String name;
    public final int iconRes;

    public ShareItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public abstract void onSelect();
}
