package app

/** The request headers of a package download. */
class DownloadConfig {

    companion object {

        /** Asks for the file as it is stored (no compression), so its length and md5 are the server's. */
        @JvmStatic
        fun defaultOption(): Map<String, List<String>> = mapOf("Accept-Encoding" to listOf("identity"))
    }
}
