package o

/** A message in a video call's message list (VideoMessageAdapter): whose it is. */
class VideoMessage(val userId: Int)
