package o

/**
 * 获取到的分享中相关数据
 */
data class SoulmatchShareData(val header: String,
                              val title: String,
                              val content: String,
                              val icon: String,
                              val url: String)
