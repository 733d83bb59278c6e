package o;

/** Passed with an update answer parsed off the calling thread (UpdateProxy.parseAsync). */
public interface ParseListener {
}
