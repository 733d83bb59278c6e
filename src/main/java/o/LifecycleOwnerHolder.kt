package o

import androidx.lifecycle.LifecycleOwner

/** A list row's holder that owns the lifecycle of its row's content (o/MessageFirstHelloAdapter). */
typealias LifecycleOwnerHolder = LifecycleOwner
