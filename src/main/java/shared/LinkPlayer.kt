package shared

/** The player of a link screen's view model (link/viewmodel/PlayerProvider makes one). */
class LinkPlayer
