/*
 * Parses a payment answer string into its named fields and judges the returned status code.
 */
package common

/** Alipay PayTask.pay's answer, "resultStatus={..};memo={..};result={..}": 9000 paid, 8000 / 6004 waiting, others failed. */
class AlipayResult(private val raw: String) {
    /**
     * Each ;-separated part maps its text before = to the text inside ={..}, so
     * resultStatus={9000} yields 9000; a part lacking ={ maps to empty.
     */
    private val parts = raw.split(";").associate { it.substringBefore("=") to it.substringAfter("={", "").removeSuffix("}") }

    fun getResultStatus(): String = parts["resultStatus"] ?: ""
    fun getMessage(): String = parts["memo"] ?: ""
    fun getRawResult(): String = raw
    fun isSuccess(): Boolean = getResultStatus() == "9000"
    fun isValid(): Boolean = getResultStatus() in setOf("9000", "8000", "6004")
}
