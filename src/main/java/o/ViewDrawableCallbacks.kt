/*
 * Declares an empty class with no members beyond the default constructor.
 */
package o

class ViewDrawableCallbacks
