package common;

/** A page that the page tracker follows (LifecycleEventListener hears its lifecycle). */
public interface TrackedFragment {
}
