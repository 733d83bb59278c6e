/*
 * Holds one shared string, EMPTY, as a public static field.
 */
package o;

public class Constants {
    public static String EMPTY = "";
}
