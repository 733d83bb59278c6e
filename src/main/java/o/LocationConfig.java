/*
 * Mutable location request options; defaults include a 30000 ms timeout and 8000 ms interval.
 */
package o;

public class LocationConfig {
    public int timeoutMillis = 30000;
    public int maxCount = 1;
    public boolean needAddress = true;
    public boolean useCache = true;
    public boolean singleShot = false;
    public int intervalMillis = 8000;

}
