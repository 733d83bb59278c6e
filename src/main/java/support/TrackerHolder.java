package support;

/** The tracker a beauty tab is given to report its clicks with (BaseTab.tracker); the base only holds it. */
public class TrackerHolder {
}
