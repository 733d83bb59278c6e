/*
 * Holds default OAuth 1.0 settings, with keys from OAuthKeys and a millisecond timestamp taken at
 * construction.
 */
package o;

public class OAuthConfig
  implements OAuthParameters
{
  String consumerKey = OAuthKeys.CONSUMER_KEY;
  String consumerSecret = OAuthKeys.CONSUMER_SECRET;
  int oauthSignatureMethod = 1;
  String oauthVersion = "1.0";
  String realm = "ZzxOAuth";
  long timestamp = System.currentTimeMillis();
}
