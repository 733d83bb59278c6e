package o

/** The config entry that o.ConfigCallbackParser reads from a pushed message (Gson bean; its callers read no field). */
class ConfigInfo
