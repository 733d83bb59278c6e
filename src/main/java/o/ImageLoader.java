/*
 * Loads images from URLs and decodes them with a power-of-two sample size so they fit a target
 * width and height. downloadBitmap opens an HttpURLConnection and hands its stream to readBitmap,
 * which buffers every byte, reads the image dimensions and decodes; both return null on failure.
 * loadImage and loadBitmap wrap that in RxJava chains that download off the main thread and
 * deliver on it. loadImage sizes the target from the view, caches the result and shows it, while
 * loadBitmap passes the result, or null, to a BitmapCallback.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageutils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageLoader {
    private final static int BUFFER_SIZE = 1024 * 2;

    /**
     * The returned Subscription can be unsubscribed to drop the load; the bitmap is used only
     * inside the doOnNext steps, so the final subscriber only prints errors.
     */
    public static Subscription loadImage(final SimpleDraweeView view, final String url, final int maxSize) {
        // These carry the target size from the main-thread step to the computation-thread
        // download, so the map step must run after the step that fills them.
        final ValueHolder<Integer> widthHolder = ValueHolder.of(null);
        final ValueHolder<Integer> heightHolder = ValueHolder.of(null);
        // The size step runs on the main thread, where the view is read; download, decode and
        // caching run on the computation scheduler.
        return Observable.just(url)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Target size is a quarter of the view, or of the screen width when the view is not laid out yet
                        int width;
                        int height;
                        if (view.getWidth() > 0) {
                            width = view.getWidth();
                        } else {
                            width = AppContextHolder.getDisplayMetrics().widthPixels;
                        }
                        // Example: an 800 by 600 view gives a 200 by 150 target; before layout on
                        // a 1080-pixel-wide screen both become 270.
                        width = width / 4;
                        widthHolder.set(width);
                        if (view.getHeight() > 0) {
                            height = view.getHeight();
                        } else {
                            height = AppContextHolder.getDisplayMetrics().widthPixels;
                        }
                        height = height / 4;
                        heightHolder.set(height);
                    }
                }).observeOn(Schedulers.computation())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        int width = widthHolder.get();
                        int height = heightHolder.get();
                        return downloadBitmap(url, true, new Pair<Integer, Integer>(width, height));
                    }
                }).filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // A failed download yields null, and dropping it here skips caching and
                        // leaves the view's current image in place.
                        return bitmap != null;
                    }
                }).doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // Each decoded bitmap is passed to BitmapCache.put with maxSize before the
                        // switch back to the main thread that shows it.
                        BitmapCache.put(AppContextHolder.getContext(), bitmap, maxSize);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        view.setImageBitmap(bitmap);
                    }
                })
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // IO failures in the download arrive as null rather than here, because
                        // downloadBitmap catches them.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {

                    }
                });
    }

    /**
     * Returns null if reading fails, the dimensions can't be read, or decoding runs out of memory.
     * The input stream is closed only when bCloseStream is true, while the byte buffer is always
     * closed.
     */
    public static Bitmap readBitmap(InputStream inputStream, boolean bCloseStream, Pair<Integer, Integer> maxLenRefWidthAndHeight) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(32 * 1024);
        byte[] imageData = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];

            while (true) {
                int read = inputStream.read(buffer);
                // With a non-empty buffer, read returns -1 at end of stream.
                if (read <= 0) {
                    break;
                }

                out.write(buffer, 0, read);
            }

            out.flush();
            imageData = out.toByteArray();
        } catch (IOException e) {
            imageData = null;
        } finally {
            if (bCloseStream) {
                IoUtils.closeQuietly(inputStream);
            }

            IoUtils.closeQuietly(out);
        }

        if (imageData == null) {
            return null;
        } else {
            int dx = 0;
            int dy = 0;
            // Fresco's BitmapUtil reads only the header dimensions and gives null for data it
            // can't parse.
            Pair oi = BitmapUtil.decodeDimensions(imageData);
            if (oi == null) {
                return null;
            } else {
                // The raw Pair's fields are turned into ints through their string form.
                dx = Integer.parseInt("" + oi.first);
                dy = Integer.parseInt("" + oi.second);
                // The sample size starts at 1 and stays a power of two. For 1600 by 1200 into 400
                // by 300, r goes 1, 2, 4 and stops at 4, since 400 and 300 are not greater than
                // the bounds. Bounds of 0 make r grow past both dimensions.
                int r = 1;

                // Double the sample size until the decoded image fits the requested bounds
                while (dx / r > maxLenRefWidthAndHeight.first || dy / r > maxLenRefWidthAndHeight.second) {
                    r <<= 1;
                }

                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                opt.inDither = false;
                opt.inSampleSize = r;
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                try {
                    return BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opt);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }
    }

    /**
     * Uses 5-second connect and read timeouts, passes b to readBitmap as its close-stream flag and
     * the pair as the width and height bounds. Malformed URLs and IO errors are printed and give
     * null.
     */
    public static Bitmap downloadBitmap(String urlString, boolean b, Pair<Integer, Integer> integerIntegerPair) {
        URL url = null;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.connect();
            in = urlConnection.getInputStream();
            return readBitmap(in, b, integerIntegerPair);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed here even if readBitmap already closed it, and the connection
            // is then disconnected, on success and failure alike.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }


    /**
     * Called on the main thread by loadBitmap, possibly with null.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /** Downloads url scaled to about width by height off the main thread and hands the bitmap (null on failure) to the callback on the main thread. */
    public static Subscription loadBitmap(final String url, final int width, final int height, final BitmapCallback callback) {
        // The blocking download uses the io scheduler. A null from downloadBitmap and any error in
        // the chain both reach the callback as null.
        return Observable.just(url).observeOn(Schedulers.io())
                .map(s -> downloadBitmap(s, true, new Pair<Integer, Integer>(width, height)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onBitmapLoaded, e -> callback.onBitmapLoaded(null));
    }
}
