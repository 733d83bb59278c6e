package o

import com.galleza.lovemoons.repository.entity.AppConfigEntity

/**
 * The signed-in user's app settings (AppConfigEntity: beauty and gift settings as JSON text). The gift module reads
 * the gift JSON from it before the gift catalogue has loaded; it holds what [ConfigSource.save] was given in this run.
 */
class ConfigRepository private constructor() {

    private val source = ConfigSource()

    fun getConfigSource(): ConfigSource = source

    class ConfigSource {
        @Volatile
        private var appConfig: AppConfigEntity? = null

        fun getAppConfig(): AppConfigEntity? = appConfig

        fun save(config: AppConfigEntity) {
            appConfig = config
        }
    }

    companion object {
        @JvmField
        val instance = ConfigRepository()
    }
}
