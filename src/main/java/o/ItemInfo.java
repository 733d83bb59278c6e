/*
 * Read-only holder of a key, label, path and enabled flag with no setters here; toString renders
 * the whole object through app.JsonUtils.toJson.
 */
package o;

public class ItemInfo
{
    private String key;
    private String label;
    private String path;
    private boolean enabled;
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public String getKey() {
        return this.key;
    }
    
    public String getPath() {
        return this.path;
    }
    
    @Override
    public String toString() {
        return app.JsonUtils.toJson(this);
    }
}
