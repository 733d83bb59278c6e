/*
 * Keeps one process-wide service configuration for the app. A ConfigSource names a bundled JSON
 * asset and a cache key, and ServiceInfoLoader turns both into the ServiceInfoStore that answers
 * switch and host lookups. Switch and host queries pick the public source on first use, while
 * setSource switches environments explicitly and rebuilds the store. Every public method locks the
 * instance, and the nested locking works because Java monitors are reentrant. refreshHosts needs a
 * source to be chosen first and reports success through the static updateListener.
 */
package o;

import android.content.Context;
import android.util.Log;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.serviceinfo.HostUpdateManager;
import com.quavatro.ingkee.serviceinfo.model.SwitchModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ServiceInfoManager {
    private static final ServiceInfoManager INSTANCE = new ServiceInfoManager();
    /**
     * Told only after a successful refreshHosts; when null, nobody is notified.
     */
    public static OnUpdateListener updateListener;
    /**
     * Null until setSource runs; ensureInitialized and refreshHosts test it to tell whether an
     * environment has been chosen.
     */
    private ConfigSource currentSource;
    private ConfigSource defaultSource = new PublicConfig();
    /**
     * Replaced as a whole on each source change, after the previous store is released.
     */
    private volatile ServiceInfoStore serviceInfo;

    public static abstract class ConfigSource {
        public abstract String getCacheKey();

        public abstract String readConfig();

        /** Reads an asset file as text; returns an empty string on I/O failure. */
        protected String readAsset(Context applicationContext, String assetName) {
            BufferedReader bufferedReader = null;
            try {
                InputStream stream = applicationContext.getAssets().open(assetName);
                // No charset is given, so the asset bytes are decoded with the platform default
                // charset.
                bufferedReader = new BufferedReader(new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();
                // Reads in 1024-char chunks and appends only the count actually read, because the
                // last chunk is usually partial.
                char[] buffer = new char[1024];
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    builder.append(buffer, 0, read);
                }
                return builder.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            } finally {
                // Runs on both the success and the failure path; the reader is still null if
                // opening the asset threw.
                IoUtils.closeQuietly(bufferedReader);
            }
        }
    }

    public static class PublicConfig extends ConfigSource {
        private String getAssetName() {
            return "public_host.json";
        }

        @Override // o.ServiceInfoManager.ConfigSource
        public String readConfig() {
            return readAsset(AppContextHolder.getContext(), getAssetName());
        }

        @Override // o.ServiceInfoManager.ConfigSource
        public String getCacheKey() {
            return "service-info-cache-public-env-s";
        }
    }

    public static class TestConfig extends ConfigSource {
        private String getAssetName() {
            return "test_host.json";
        }

        @Override // o.ServiceInfoManager.ConfigSource
        public String readConfig() {
            return readAsset(AppContextHolder.getContext(), getAssetName());
        }

        @Override // o.ServiceInfoManager.ConfigSource
        public String getCacheKey() {
            return "service-info-cache-test-env-s";
        }
    }

    @FunctionalInterface
    public interface OnUpdateListener {
        void onUpdate();
    }

    private ServiceInfoManager() {
    }

    public static ServiceInfoManager getInstance() {
        return INSTANCE;
    }

    public void setSource(ConfigSource configSource) {
        synchronized (this) {
            // Compared by identity: passing the same instance again keeps the store and skips
            // rereading the asset, but a new instance of the same class reloads.
            if (this.currentSource != configSource) {
                this.currentSource = configSource;
                if (this.serviceInfo != null) {
                    this.serviceInfo.release();
                }
                this.serviceInfo = new ServiceInfoStore(ServiceInfoLoader.load(configSource.getCacheKey(), this.currentSource.readConfig()));
            }
        }
    }

    private boolean isUrlSet() {
        return ServiceSwitchConfig.getInstance().isEnabled();
    }

    public boolean getSwitch(boolean useSwitch, String key) {
        boolean result = false;
        synchronized (this) {
            // With no source yet, this selects PublicConfig, so public_host.json is loaded.
            ensureInitialized();
            SwitchModel first = this.serviceInfo.getSwitchModel(key);
            if (first != null) {
                // useSwitch picks which field decides, and any nonzero value counts as on. For
                // example, switch_ = 1 and default_ = 0 gives true when useSwitch is true and
                // false when it is false.
                if ((useSwitch ? first.switch_ : first.default_) != 0) {
                    result = true;
                }
                return result;
            }
            // An unknown key is logged as an error and reported as false.
            IKLog.e("ServiceInfoManager", "getSwitch: " + key + "; 不存在这个key相关的开关配置", new Object[0]);
        }
        return false;
    }

    public boolean getSwitch(String key) {
        boolean switchValue;
        synchronized (this) {
            // The ServiceSwitchConfig state decides whether the switch_ or the default_ field is
            // read.
            switchValue = getSwitch(isUrlSet(), key);
        }
        return switchValue;
    }

    public String getUrl(String key) {
        String url;
        synchronized (this) {
            // The log-upload key yields an empty string while LogUploadConfig reports upload
            // disabled. Other keys come from HostConfig rather than the current store, so this
            // path never triggers ensureInitialized.
            if ("CLIENT_LOG_UPLOAD".equals(key) && LogUploadConfig.isUploadDisabled()) {
                url = "";
            } else {
                url = HostConfig.getInstance().getHost(key);
                Log.i("ServiceInfoManager", "get url key: " + key + " url:" + url);
            }
        }
        return url;
    }

    public String getHost() {
        String host;
        synchronized (this) {
            ensureInitialized();
            host = this.serviceInfo.getHost();
        }
        return host;
    }

    private void ensureInitialized() {
        synchronized (this) {
            if (this.currentSource == null) {
                setSource(this.defaultSource);
            }
        }
    }

    public void refreshHosts() {
        synchronized (this) {
            // Throws if neither setSource nor a switch or host query has chosen an environment
            // yet.
            if (this.currentSource != null) {
                HostUpdateManager.update(new HostUpdateManager.UpdateCallback() {

                    @Override // com.quavatro.ingkee.serviceinfo.HostUpdateManager.UpdateCallback
                    public void onSuccess() {
                        // Copied to a local so that resetting the static field between the null
                        // check and the call cannot cause a NullPointerException.
                        OnUpdateListener listener = ServiceInfoManager.updateListener;
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }

                    @Override // com.quavatro.ingkee.serviceinfo.HostUpdateManager.UpdateCallback
                    public void onError(Throwable throwable) {
                    }
                });
            } else {
                throw new IllegalStateException("还没有设置环境");
            }
        }
    }
}
