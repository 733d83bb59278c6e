package o;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ObservableSlot {

    /*
     * has been setup after init
     */
    private final AtomicReference<ChannelContext> value = new AtomicReference<>(null);

    public abstract void onEvent(String name);

    public ChannelContext getValue() {
        return value.get();
    }

    public void init(ChannelContext context) {
        if (!value.compareAndSet(null, context)) {
            throw new IllegalStateException("has initialized!");
        }
    }

}
