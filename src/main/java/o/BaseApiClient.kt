package o

/**
 * The base of the app's small API clients (o/MatchPremiseClient): their requests go through `request` (o/ApiClient.kt),
 * each in its own scope.
 */
abstract class BaseApiClient
