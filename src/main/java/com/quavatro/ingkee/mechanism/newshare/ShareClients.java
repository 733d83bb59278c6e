/*
 * Provides one shared client for the whole process and an image handler that turns a remote image
 * URL into a local file for sharing. The first call to getGlobalShareClient fills the
 * ShareSettings suppliers for context, WeChat account, Sina config and image handler, then returns
 * the same static client on every call. The handler's fetch maps a URL to a file inside the given
 * directory and reports an existing file at once. Otherwise Fresco loads the image and its encoded
 * copy is taken from Fresco's disk cache to that path. The optional callback receives onStart,
 * onSuccess with a path, or onFailure with the URL.
 */
package com.quavatro.ingkee.mechanism.newshare;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.quavatro.ingkee.base.utils.guava.Suppliers;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import o.AppContext;
import o.FileUtils;
import common.ImageShareHandler;
import support.ShareClient;
import common.ShareSettings;
import o.SinaConfig;

/**
 * 示例客户端实现
 */
public class ShareClients implements ProguardKeep {

  /**
   * SINA_SCOPE can be read here before its declaration because it is a constant expression, which
   * the compiler inlines.
   */
  private static final SinaConfig SINA_CONFIG = new SinaConfig("YOUR_SINA_APP_KEY",
      "http://www.share-host.example/ticker/invoke.html", ShareClients.SINA_SCOPE);
  /**
   * Guards the one-time settings setup in getGlobalShareClient.
   */
  private static final AtomicBoolean hasInitialize = new AtomicBoolean(false);
  private static ShareClient globalShareClient = new ShareClient();

  /**
   * 禁止实例化
   */
  private ShareClients() {

  }

  public static ShareClient getGlobalShareClient() {

    // compareAndSet lets exactly one caller, the first to flip the flag, assign the suppliers;
    // later calls skip straight to the return.
    if (hasInitialize.compareAndSet(false, true)) {
      ShareSettings.contextSupplier = Suppliers.ofInstance(AppContext.get());
      ShareSettings.weChatAccountSupplier = Suppliers.ofInstance(WXAccount.getInstance(AppContext.get()));
      ShareSettings.sinaConfigSupplier = Suppliers.ofInstance(SINA_CONFIG);
      ShareSettings.imageShareHandlerSupplier = Suppliers.ofInstance(FrescoShareHandler.getInstance());
    }
    return globalShareClient;
  }

  /**
   * 使用Fresco图片加载器 + 缓存
   */
  static class FrescoShareHandler implements ImageShareHandler {

    /**
     * Created eagerly when the class loads, so getInstance always hands out this same handler.
     */
    private final static FrescoShareHandler INSTANCE = new FrescoShareHandler();

    private FrescoShareHandler() {

    }

    public static ImageShareHandler getInstance() {

      return INSTANCE;
    }

    @Override
    public final void fetch(final String url, final String filePath, final Callback callback) {

      if (TextUtils.isEmpty(url)) {
        if (null != callback) {
          callback.onFailure(url);
        }
        return;
      }
      // The file name is the URL's hashCode, so url "a" inside directory filePath becomes
      // filePath/97.
      final String cachePath = buildCachePath(AppContext.get(), url, filePath);
      if (TextUtils.isEmpty(cachePath)) {
        if (null != callback) {
          callback.onFailure(url);
        }
        return;
      }
      File file = new File(cachePath);
      // A file already at the hashed path counts as a cache hit, and onStart is not called for it.
      if (file.exists()) {
        if (null != callback) {
          callback.onSuccess(file.getAbsolutePath());
        }
        return;
      }
      // The full target file path, not the directory, is passed on as loadImage's filePath.
      loadImage(url, cachePath, callback);
    }

    private void loadImage(final String url, final String filePath, final Callback callback) {

      if (null != callback) {
        callback.onStart();
      }
      ImageRequest imageRequest = ImageRequest.fromUri(url);
      // Fetching the decoded image makes Fresco hold the encoded bytes in its disk cache, and both
      // subscriber methods run on the UI thread.
      Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
        @Override
        public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

          // The bitmap itself is not used: its reference is closed right away, and a non-null
          // result only signals that the load succeeded.
          CloseableReference<CloseableImage> result = dataSource.getResult();
          CloseableReference.closeSafely(result);
          if (null != result) {
            ImageRequest localImageRequest = ImageRequest.fromUri(url);
            // A fresh request for the same URL gives the encoded cache key under which the
            // pipeline stored the downloaded bytes.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(localImageRequest, null);
            BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
            // Only a file-backed resource can be copied; a null resource or any other type falls
            // through to onFailure.
            if (resource instanceof FileBinaryResource) {
              File file = ((FileBinaryResource) resource).getFile();
              try {
                FileUtils.copyFile(file, new File(filePath));
                if (null != callback) {
                  callback.onSuccess(filePath);
                }
                return;
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
          if (null != callback) {
            callback.onFailure(url);
          }
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

          if (null != callback) {
            callback.onFailure(url);
          }
        }
      }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Returns null when context, url or filePath is missing, or when the directory cannot be
     * created.
     */
    private String buildCachePath(Context context, String url, String filePath) throws ShareException {

      if (null == context || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
        return null;
      }
      File dir = new File(filePath);
      File file = new File(dir, String.valueOf(url.hashCode()));
      if (file.exists()) {
        return file.getAbsolutePath();
      }
      // mkdirs runs only if the directory is missing, and its failure makes the path unusable.
      if (!dir.exists() && !dir.mkdirs()) {
        return null;
      }
      return file.getAbsolutePath();
    }
  }

  /**
   * 新浪授权scope参数
   */
  private static final String SINA_SCOPE = "email,direct_messages_read," +
          "direct_messages_write,friendships_groups_read,friendships_groups_write," +
          "statuses_to_me_read,invitation_write,follow_app_official_microblog";
}
