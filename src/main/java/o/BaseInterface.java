package o;

/** The base marker that o/StateSavable extends; it declares nothing. */
public interface BaseInterface {
}
