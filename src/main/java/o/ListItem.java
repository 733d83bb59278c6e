package o;

/** One entry of a mixed list: its view type and the data its row binds. */
public interface ListItem {
    int getItemType();

    Object getData();
}
