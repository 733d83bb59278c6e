package o

/** A parameter that a CacheTrimmedEvent.CaptureMode applies to a mode. */
interface ParamBase<T>
