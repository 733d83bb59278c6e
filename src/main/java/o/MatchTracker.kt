package o

/** The match the user chose (o.MatchManager.saveMatchType) and whether it still waits to be started. */
class MatchTracker {
    var matchType = 0
    var waiting = false
}
