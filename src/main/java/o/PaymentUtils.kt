package o

/**
 * Signs the order id sent with a pay result (api/payment/status). The signing key is not in this tree: with
 * the empty key the order id goes as it is.
 */
object PaymentUtils {
    val key = ""

    fun sign(key: String, order: String): String = if (key.isEmpty()) order else "$order.${(key + order).hashCode()}"
}
