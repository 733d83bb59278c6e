/*
 * Mutable holder for three float components, with no behavior.
 */
package o;

public class Vector3 {
    public float x;
    public float y;
    public float z;
}
