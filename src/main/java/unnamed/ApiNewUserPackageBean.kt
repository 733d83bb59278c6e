/*
 * Gson-mapped result of the new-user package request: an obtained flag plus a nullable PackageBean
 * holding the free allowance.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.quavatro.ingkee.base.utils.ProguardKeep

class ApiNewUserPackageBean(
    @SerializedName("obtained")
    val obtained: Boolean,
    @SerializedName("packageBean")
    val packageBean: PackageBean?
) : ProguardKeep {

    /**
     * JSON keys differ from property names; for example newsNum fills freeMsgCount, and voiceNum
     * and videoNum fill the call counts.
     */
    class PackageBean(
        @SerializedName("newsNum")
        val freeMsgCount: Int = 0,
        @SerializedName("voiceNum")
        val freeAudioCount: Int = 0,
        @SerializedName("videoNum")
        val freeVideoCount: Int = 0
    ) : ProguardKeep
}
