package o

interface CameraAccessExceptionCompat {
    fun release()

    fun update(value: Int?)
}
