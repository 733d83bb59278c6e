// Stand-in for the base class of the carrier one-tap login SDK's (com.sdk.base, in no registry) helpers that
// this tree holds (common/StatusHelper); none of its members is called.
package common;

public class BaseHelper {
}
