package common;

/** What the page tracker knows of a followed page (LifecycleEventListener). */
public class PageInfo {
}
