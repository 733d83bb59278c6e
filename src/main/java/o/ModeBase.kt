package o

/** A mode that a CacheTrimmedEvent.CaptureMode updates from a parameter. */
interface ModeBase
