/*
 * Three string fields, each starting empty rather than null.
 */
package o;

public class ValueTriple {
    public String firstValue = "";
    public String secondValue = "";
    public String thirdValue = "";
}
