/*
 * Holds the process-wide server hosts and resolves named URLs against them. A JSON asset lists
 * key/url pairs whose urls carry placeholder tokens. It is parsed once, either through
 * loadHostConfig or lazily on the first getHost call. setHosts stores the real hosts and, when an
 * app host resolves, passes it to ApiClient. getHost then swaps in a host for the first token it
 * finds, checking them in a fixed order, and several getters choose production or test hosts
 * through EnvConfig.isTestEnv.
 */
package o;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.serviceinfo.model.ServerUrlModel;

import app.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class HostConfig {
   /** The key under which ApiClient keeps the app host (no Retrofit service names another with BaseHost). */
   public static final String APP_HOST_KEY = "App";
   /**
    * Null marks the asset as not yet parsed; both loadHostConfig and getHost test it before
    * parsing.
    */
   private List<ServerUrlModel> hostConfigs = null;
   private String h5Host;
   private String testH5Host;
   private String appHost;
   private String testAppHost;
   private String reserveHost;
   private String uploadHost;
   private String helpFeedbackHost;
   private String serviceInfoHost;
   /**
    * This default stays in place unless setHosts passes a non-empty replacement.
    */
   private String testServiceInfoHost = "http://serviceinfo.test.example";
   private String uploadLogUrl;
   private String img2Host;
   private String imageScaleHost;
   private String maidianHost;

   /**
    * The holder class is initialized, and the instance built, on the first call; JVM class
    * initialization makes this thread-safe.
    */
   public static HostConfig getInstance() {
      return HostConfig.Holder.INSTANCE;
   }

   private HostConfig() {
   }

   public Observable<Boolean> loadHostConfig() {
      // Because of defer, the check and any parsing run when a subscriber subscribes, on that
      // subscriber's thread. The result is TRUE whether or not anything was parsed.
      return Observable.defer(() -> {
         IKLog.d("update host local:" + Thread.currentThread().getName());
         if (this.hostConfigs == null) {
            this.parseHostConfig();
         }

         return Observable.just(Boolean.TRUE);
      });
   }

   private void parseHostConfig() {
      // An anonymous TypeToken subclass keeps the generic List<ServerUrlModel> type, which erasure
      // would otherwise lose, so Gson builds ServerUrlModel elements.
      Type type = (new TypeToken<List<ServerUrlModel>>() {
      }).getType();
      // readAsset yields an empty string when the asset cannot be read.
      String json = readAsset("host_config.json");
      this.hostConfigs = JsonUtils.fromJsonWithType(json, type);
   }

   /**
    * This tracks setHosts, not the asset: it is true only after an app host has been stored,
    * including an empty one.
    */
   public boolean isLoaded() {
      return this.appHost != null;
   }

   public void setHosts(String appHost, String h5Host, String testAppHost, String testH5Host, String reserveHost, String uploadHost, String serviceInfoHost, String testServiceInfoHost, String img2Host, String imageScaleHost, String uploadLogUrl, String helpFeedbackHost, String maidianHost) {
      this.appHost = appHost;
      this.h5Host = h5Host;
      this.testAppHost = testAppHost;
      this.testH5Host = testH5Host;
      this.reserveHost = reserveHost;
      this.uploadHost = uploadHost;
      this.serviceInfoHost = serviceInfoHost;
      // A null or empty value keeps the earlier test service-info host; every other field is
      // overwritten, even with null.
      if (!TextUtils.isEmpty(testServiceInfoHost)) {
         this.testServiceInfoHost = testServiceInfoHost;
      }

      this.img2Host = img2Host;
      this.imageScaleHost = imageScaleHost;
      this.uploadLogUrl = uploadLogUrl;
      this.helpFeedbackHost = helpFeedbackHost;
      this.maidianHost = maidianHost;
      // The Retrofit client takes its base URL from here.
      if (!TextUtils.isEmpty(getAppHost())) {
         ApiClient.INSTANCE.changeHost(Collections.singletonMap(APP_HOST_KEY, getAppHost()), APP_HOST_KEY);
      }
   }

   // Looks up the configured URL for the key and fills in its host placeholder.
   public String getHost(String key) {
      if (this.hostConfigs == null) {
         this.parseHostConfig();
      }

      // A linear scan: the first entry whose key matches wins, so later duplicates are ignored,
      // and no match returns null.
      Iterator<ServerUrlModel> iterator = this.hostConfigs.iterator();

      ServerUrlModel config;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         config = iterator.next();
      } while(!TextUtils.equals(key, config.key));

      String replace = null;
      String host = null;
      // Only one kind of token is replaced per url, checked in this order, so a url holding both
      // APP_HOST and UPLOAD_HOST gets only APP_HOST filled in.
      if (config.url.contains("APP_HOST")) {
         replace = "APP_HOST";
         // getAppHost can return an empty string, which is not null, so the token is then simply
         // removed from the url.
         host = this.getAppHost();
      } else if (config.url.contains("UPLOAD_HOST")) {
         replace = "UPLOAD_HOST";
         host = this.uploadHost;
      } else if (config.url.contains("INKE_HOST")) {
         replace = "INKE_HOST";
         host = this.resolveServiceInfoHost();
      } else if (config.url.contains("IMG2_HOST")) {
         replace = "IMG2_HOST";
         host = this.img2Host;
      } else if (config.url.contains("IMAGE_SCALE_HOST")) {
         replace = "IMAGE_SCALE_HOST";
         host = this.imageScaleHost;
      } else if (config.url.contains("UPLOAD_LOG_URL")) {
         replace = "UPLOAD_LOG_URL";
         host = this.uploadLogUrl;
      } else if (config.url.contains("MaiDian_HOST")) {
         replace = "MaiDian_HOST";
         host = this.maidianHost;
      }

      return replace != null && host != null ? config.url.replace(replace, host) : config.url;
   }

   // Reads an asset file as text; returns an empty string when it cannot be read.
   private static String readAsset(String file) {
      BufferedReader in = null;
      try {
         InputStream input = AppContext.getContext().getAssets().open(file);
         in = new BufferedReader(new InputStreamReader(input));
         StringBuilder all = new StringBuilder();
         char[] buffer = new char[1024];

         int n;
         while((n = in.read(buffer)) != -1) {
            all.append(buffer, 0, n);
         }

         return all.toString();
      } catch (IOException e) {
         e.printStackTrace();
         return "";
      } finally {
         // This runs on both the success and the failure path; in is still null if opening the
         // asset threw.
         IoUtils.closeQuietly(in);
      }
   }

   public String getH5Host() {
      // Both the production and the test H5 hosts must be non-empty; otherwise the fixed fallback
      // is returned in either environment.
      if (!TextUtils.isEmpty(this.h5Host) && !TextUtils.isEmpty(this.testH5Host)) {
         return !EnvConfig.isTestEnv() ? this.h5Host : this.testH5Host;
      } else {
         return "http://h5.example";
      }
   }

   public String getAppHost() {
      if (!TextUtils.isEmpty(this.appHost) && !TextUtils.isEmpty(this.testAppHost)) {
         return !EnvConfig.isTestEnv() ? this.appHost : this.testAppHost;
      } else {
         return "";
      }
   }

   public String getUploadHost() {
      return TextUtils.isEmpty(this.uploadHost) ? "" : this.uploadHost;
   }

   /**
    * getHost does not handle this token, so help-feedback urls are filled in here; every
    * occurrence is replaced, and the url comes back unchanged when no host is set.
    */
   public String replaceHelpFeedback(String originUrl) {
      if (!TextUtils.isEmpty(this.helpFeedbackHost)) {
         return originUrl.replace("HelpFeedback_HOST", this.helpFeedbackHost);
      } else {
         return originUrl;
      }
   }

   private String resolveServiceInfoHost() {
      // There is no empty check here, so a null service-info host leaves INKE_HOST in place in
      // getHost.
      return !EnvConfig.isTestEnv() ? this.serviceInfoHost : this.testServiceInfoHost;
   }

   static class Holder {
      static HostConfig INSTANCE = new HostConfig();
   }
}
