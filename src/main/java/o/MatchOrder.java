/*
 * Mutable state holder. isValid accepts a status from 0 to 4 inclusive, so the default of 4
 * passes.
 */
package o;

public class MatchOrder {
    public float offsetX = 0f;
    public float offsetY = 0f;
    public long timestamp= 0L;
    public int count=0;
    public int status= 4;
    public int limit=10;
    public boolean pending=false;
    public boolean enabled=false;

    public boolean isValid(){
        return status >= 0 && status <= 4;
    }
}
