package o

/** A parameter that a CameraView.CaptureMode applies to a mode. */
interface ParamBase<T>
