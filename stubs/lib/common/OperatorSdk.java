// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) type of an operator's settings,
// which common/SdkConfig (China Unicom's) implements; no member of it is called.
package common;

public interface OperatorSdk {
}
