package o;

/*
 * The beauty panel's saved FilterConfig (kept as JSON by o.ConfigStorage): no file
 * tells its fields, so the type only.
 */
public class FilterConfig {
}
