package o;

/**
 * The send state of an o/ConnMessage on the long connection; a message is built in DEFAULT (the only state its
 * builder sets).
 */
public enum MessageState {
    DEFAULT
}
