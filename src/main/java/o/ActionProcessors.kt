/*
 * Exposes ActionProcessorFactory as a plain function from type name to processor.
 */
@file:JvmName("ActionProcessors")

package o

val actionProcessorFactory: Function1<String, ActionProcessor<*>?> = ActionProcessorFactory
