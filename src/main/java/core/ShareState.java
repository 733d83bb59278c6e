package core;

/** Which kind of share is running (0 a link, 1 an image), read when the QQ answer comes back. */
public class ShareState {
    private static final ShareState INSTANCE = new ShareState();
    public int shareType;

    public static ShareState getInstance() {
        return INSTANCE;
    }
}
