package o

/** The push's float window that FloatWindowHolder keeps (its views show through FloatWinfowServices). */
class FloatDisplay
