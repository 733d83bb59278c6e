package app;

/**
 * Mutable: both fields are public and can change after construction.
 */
public class Coordinate {
    public int x;//X坐标

    public int y;//Y坐标

    /**
     * the x、y coordinates
     */
    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
