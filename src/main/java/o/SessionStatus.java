package o;

/**
 * A session's status, as SessionInfo.observeStatus hands it; no file reads a member of it.
 */
public class SessionStatus {
}
