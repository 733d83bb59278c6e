package o

/**
 * Handles one kind of action; ActionProcessorFactory (the app's actionProcessorFactory) picks the kind by its
 * name. No file tells a member of them.
 */
abstract class ActionProcessor<T>

class SimpleActionProcessor : ActionProcessor<Any?>()

class GenericActionProcessor : ActionProcessor<Any?>()

class RouteActionProcessor : ActionProcessor<Any?>()

class DefaultActionProcessor : ActionProcessor<Any?>()
