package support;

/** The tracker a beauty tab is given to report its clicks with (BaseTab.tracker); the base only holds it. */
public class TrackerHolder {
    private TrackSender sender;

    /** The sender the tabs report with; none is given here, so null (the tabs then send nothing). */
    public TrackSender getSender() {
        return sender;
    }
}
