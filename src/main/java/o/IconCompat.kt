@file:JvmName("IconCompat")

package o

val actionProcessorFactory: Function1<String, ActionProcessor<*>?> = ActionProcessorFactory
