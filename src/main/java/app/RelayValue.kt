package app

/** A value that a ValueRelay passes on to its observers. */
interface RelayValue
