package common

/**
 * The ringtone a call rings with when none other is chosen (LinkOne2OneViewModel.playRingtone sets it before it
 * plays).
 */
var defaultRingtone: String? = null
    private set

fun setDefaultRingtone(source: String) {
    defaultRingtone = source
}
