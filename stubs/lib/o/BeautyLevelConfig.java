package o;

/*
 * Stand-in for the beauty SDK's saved BeautyLevelConfig (kept as JSON by o.ConfigStorage; the SDK is in no registry): no file
 * tells its fields, so the type only.
 */
public class BeautyLevelConfig {
}
