package appconfig;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import collections.FormatUtils;

/**
 * Keeps FormatUtils.density in step with the screen density when the configuration changes.
 */
public class ConfigurationWatcher implements ComponentCallbacks {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.densityDpi != Configuration.DENSITY_DPI_UNDEFINED) {
            FormatUtils.density = newConfig.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        }
    }

    @Override
    public void onLowMemory() {
    }
}
