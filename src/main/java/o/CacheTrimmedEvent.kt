/*
 * Nests CaptureMode, whose update maps a mode and its parameter to a mode of the same type.
 */
package o

open class CacheTrimmedEvent {

    abstract class CaptureMode<M : ModeBase, N : ParamBase<*>> {
        abstract fun update(mode: M, param: N): M
    }
}
