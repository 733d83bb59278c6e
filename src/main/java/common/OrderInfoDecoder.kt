package common

/** The order string that Alipay's PayTask is handed: the server's sign_date, which comes ready to use. */
object OrderInfoDecoder {
    fun decode(signDate: String): String = signDate
}
