/*
 * Pages through a list of image URLs, inflating one zoomable PhotoView per page and loading each
 * image with PhotoUtils at screen size. Each loaded bitmap is rescaled so the image fills the
 * screen along its limiting side, then shown centred. setUrls replaces the list, and because
 * getItemPosition always returns POSITION_NONE, every existing page is rebuilt on
 * notifyDataSetChanged.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.quavatro.ingkee.photoselector.R;

import java.util.List;

public class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public interface Listener {
    }

    private int screenHeight;
    private int screenWidth;
    /**
     * Width over height, for example 0.5625 for 1080×1920; it decides which side limits a bitmap.
     */
    private float screenRatio;
    private List<String> urls;
    private Listener listener;
    private Context context;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.screenWidth = PhotoUtils.getScreenWidth(context);
        this.screenHeight = PhotoUtils.getScreenHeight(this.context);
        this.screenRatio = ((float) this.screenWidth * 1.0f) / ((float) this.screenHeight);
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener2) {
        this.listener = listener2;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return this.urls == null ? 0 : this.urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_photo_preview_item, container, false);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_pager_item_iv);

        // The page view is added and returned regardless of the load; the bitmap arrives through
        // the callback and is shown only if it passes isValidBitmap and the PhotoView was found.
        PhotoUtils.loadBitmap(0, this.urls.get(position), this.screenWidth, this.screenHeight, new PhotoUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(int photoSize, Bitmap bitmap) {
                if (PhotoUtils.isValidBitmap(bitmap)) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float scale;
                    float bitmapRatio = (((float) width) * 1.0f) / ((float) height);
                    // fit the bitmap to the screen along its limiting side
                    if (bitmapRatio > PhotoPagerAdapter.this.screenRatio) {
                        scale = (((float) PhotoPagerAdapter.this.screenWidth) * 1.0f) / ((float) width);
                    } else {
                        scale = (((float) PhotoPagerAdapter.this.screenHeight) * 1.0f) / ((float) height);
                    }
                    Matrix m = new Matrix();
                    m.postScale(scale, scale);
                    // The matrix applies the uniform scale, and the filter flag smooths the
                    // resampling.
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                    if (photoView != null) {
                        // CENTER_INSIDE keeps the whole scaled image visible inside the view.
                        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        photoView.setImageBitmap(resizeBmp);
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE: it marks every page as stale, so notifyDataSetChanged
        // recreates all of them.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which is the object instantiateItem returns.
        return view == object;
    }
}
