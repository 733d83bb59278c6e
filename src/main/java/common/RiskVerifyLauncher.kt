/*
 * Declares four ways to launch a risk verification from a Context: by a numeric type, from a
 * RiskVerifyModel, or by id and code.
 */
package common

import android.content.Context
import com.quavatro.ingkee.entity.account.RiskVerifyModel

interface RiskVerifyLauncher {
    fun startVerifyByType(context: Context, num: Int)
    fun startRiskVerify(context: Context, verifyModel: RiskVerifyModel)
    fun startVerify(context: Context, verifyId: String, verifyCode: String)
    fun startVerifyWithFlag(context: Context, verifyId: String, isDonThave: Boolean, verifyCode: String)
}
