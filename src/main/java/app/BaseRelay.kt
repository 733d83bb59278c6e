package app

/** Base of the relays that pass values of type T on (ValueRelay). */
open class BaseRelay<T>
