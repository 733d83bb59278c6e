package o

interface onDetachedFromWindow {
    val num: Int
}
