package o

/**
 * Names, on a Retrofit service interface, the host key (as given to ApiClient.changeHost) that its
 * requests go to when the call names no host.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseHost(val value: String)
