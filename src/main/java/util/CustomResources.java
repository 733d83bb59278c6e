package util;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The resources ContextWrapperEdgeEffect hands its views: the base context's assets, metrics and
 * configuration.
 */
public class CustomResources extends Resources {

    public CustomResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
