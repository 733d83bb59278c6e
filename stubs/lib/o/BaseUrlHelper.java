// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) base of its URL helpers, which
// o/UrlBuilder.SignedUrl extends; the tree calls nothing of it.
package o;

public class BaseUrlHelper {
}
