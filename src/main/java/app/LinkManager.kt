package app

/**
 * A call's state as the call screen keeps it (VideoLinkOne2OneActivity): whether the peer's network is unstable, as
 * the link heartbeat's answers tell it (ValueCallback, which also ends the call on the server's 2609).
 */
class LinkManager {
    val unstable by lazy { BooleanFactory.invoke() }
}

/** A part of the call (LinkComponentFactory makes one); the tree gives it no members. */
class LinkComponent
