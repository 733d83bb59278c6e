/*
 * Static int helpers using Java truncating division, so mod keeps the dividend's sign and a zero
 * divisor throws ArithmeticException.
 */
package o;

public class IntMath {

    public static int mod(final int x, final int y) {
        return x % y;
    }

    public static int divide(final int a, final int b) {
        return a / b;
    }

    public static int toIndex(final int row, final int column, final int columns) {
        return row * columns + column;
    }

    public static int modRoundUp(final int x, final int y) {
        return (x + y - 1) % y;
    }
}
