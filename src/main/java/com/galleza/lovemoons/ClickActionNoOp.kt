/*
 * A zero-argument function object whose invocation does nothing at all.
 */
package com.galleza.lovemoons

object ClickActionNoOp : () -> Unit {
  override fun invoke() {
    // ignore
  }
}
