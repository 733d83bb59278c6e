package o

/** A mode that a CameraView.CaptureMode updates from a parameter. */
interface ModeBase
