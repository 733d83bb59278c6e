package o

interface CameraAccessExceptionCompat : getCombinedMessage {
    fun release()

    fun update(value: Int?)
}
