package app

class ClipRange(val location: Int, val length: Int)
