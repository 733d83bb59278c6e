/*
 * Deprecated marker subtype of Propagation that declares no members of its own.
 */
package o;

@Deprecated
public interface LegacyPropagation extends Propagation {
}
