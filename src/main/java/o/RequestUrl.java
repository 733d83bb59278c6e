package o;

/**
 * The URL of a request, as TimeoutChecker.RequestTimeout is handed it (and ignores).
 */
public class RequestUrl {
}
