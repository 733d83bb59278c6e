package o;

public interface TimeoutChecker {

  /**
   * The boolean is an input alongside both times, separate from the returned result.
   */
  boolean isExpired(long timestamp, long currentTime, boolean isExpired);
}
