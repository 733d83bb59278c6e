package o;

/** The interface that LegacyPropagation names under its old name; it declares no members. */
public interface Propagation {
}
