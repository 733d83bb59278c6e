package o;

/*
 * Stand-in for the beauty SDK's saved FilterConfig (kept as JSON by o.ConfigStorage; the SDK is in no registry): no file
 * tells its fields, so the type only.
 */
public class FilterConfig {
}
