/*
 * Share payload data class in which every property has a default, so it can be built with no
 * arguments.
 */
package o

data class ShareUserData(
        val title: String = "",
        val content: String = "",
        val icon: String = "",
        val url: String = "",
        val uid: Int = 0
)
