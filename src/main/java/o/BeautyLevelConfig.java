package o;

/*
 * The beauty panel's saved BeautyLevelConfig (kept as JSON by o.ConfigStorage): no file
 * tells its fields, so the type only.
 */
public class BeautyLevelConfig {
}
