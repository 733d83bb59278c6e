/*
 * Builds a lookup array from each RecordViewModel.Status ordinal to a case number, so switch code
 * can branch on a status by array index.
 */
package o

import com.galleza.lovemoons.voice.model.RecordViewModel

// Maps RecordViewModel.Status ordinals to switch case numbers
object RecordStatusMapping {
    private var counterB = 1
    private var counterA = 0

    /**
     * START, PROCESS, SUCCESS and FAILED map to 1 through 4. Any other status keeps 0.
     */
    @JvmField
    val `$SwitchMap$com$galleza$lovemoons$voice$model$RecordViewModel$Status` = IntArray(RecordViewModel.Status.values().size)

    init {
        `$SwitchMap$com$galleza$lovemoons$voice$model$RecordViewModel$Status`[RecordViewModel.Status.START.ordinal] = 1
        `$SwitchMap$com$galleza$lovemoons$voice$model$RecordViewModel$Status`[RecordViewModel.Status.PROCESS.ordinal] = 2
        `$SwitchMap$com$galleza$lovemoons$voice$model$RecordViewModel$Status`[RecordViewModel.Status.SUCCESS.ordinal] = 3
        `$SwitchMap$com$galleza$lovemoons$voice$model$RecordViewModel$Status`[RecordViewModel.Status.FAILED.ordinal] = 4
        // counterA is still 0 here, so counterB becomes (3 + 0) % 128 = 3.
        counterB = ((3 + counterA) % 128)
    }
}
