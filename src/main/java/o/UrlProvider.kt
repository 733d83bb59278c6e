/*
 * Gives DnsOptimizeAdapter the current NetworkConfig.Dns url on each call.
 */
package o

import com.quavatro.ingkee.ikdnsoptimize.core.UrlFactory

object UrlProvider : UrlFactory {
    override fun get(): String = NetworkConfig.Dns.url
}
