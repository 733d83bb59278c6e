package o;

import java.io.Closeable;

/** Keeps what is open until it closes: o/CloseOnce unregisters itself from its owner the first time it is closed. */
public interface CloseRegistry {
    void unregister(Closeable closeable);
}
