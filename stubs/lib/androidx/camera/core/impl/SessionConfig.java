// Stand-in for CameraX's SessionConfig (androidx.camera.core.impl, in no registry here): a use case option's value
// type, with the unpacker type that fills one; nothing in the tree calls a member of them.
package androidx.camera.core.impl;

public final class SessionConfig {

    /** Fills a session config from a use case's options. */
    public interface OptionUnpacker {
    }
}
