package o

import o.WorkOnIoContinuation as WorkOnIoLambda

// Control-flow counters; their parity decides the guard branches.
private var workSeed: Int = 0
private var workState: Int = 1

// Block run on the IO dispatcher; it does no work of its own.
internal suspend fun WorkOnIoResultLambda(owner: WorkOnIoLambda, result: Any?) {
    val i = workSeed + 93
    workState = i % 128
    workSeed = (workState + 61) % 128
    workState = (workSeed + 99) % 128
    workSeed = (workState + 73) % 128
    val check = workSeed + 111
    workState = check % 128
    if (check % 2 == 0) {
        65 / 0
    }
    if (i % 2 == 0) {
        (null as Array<Any>?)!!.size
    }
}
