/*
 * Request source that hands out its request as a RequestHolder.
 */
package common;

@Deprecated
public interface DeprecatedRequestSource extends BaseRequestSource{

    RequestHolder getRequest();

}
