package o;

/*
 * Stand-in for the beauty SDK's saved PanelConfig (kept as JSON by o.ConfigStorage; the SDK is in no registry): no file
 * tells its fields, so the type only.
 */
public class PanelConfig {
}
