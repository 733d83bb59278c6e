package o

/** The route launcher under the name its module check and state observer call it by. */
typealias LinkRouter = UriRouter
