/*
 * Plain mutable holder of an outcome: success flag, result code, message and duration.
 */
package o;

public class ResultRecord {
  public boolean success;
  public int code;
  public String message;
  public long duration;

  public ResultRecord(boolean success, int code, String message, long duration) {
    this.success = success;
    this.code = code;
    this.message = message;
    this.duration = duration;
  }
}
