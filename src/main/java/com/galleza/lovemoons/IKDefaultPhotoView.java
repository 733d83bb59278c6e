/*
 * Shows a list of photos as swipeable, zoomable Fresco pages and offers saving and opening the
 * current photo. setData builds a new ViewPager with a PhotoAdapter, and each page gets a
 * DoubleTapListener whose long-press callback opens the menu and whose confirmed single tap
 * releases the presenter. The menu action looks for a non-empty cached file for the current photo,
 * otherwise loads the bitmap and writes it as PNG, then opens the file and records an analytics
 * event. setPresent must run before any single tap, because releasePresenter dereferences the
 * presenter field.
 */
package com.galleza.lovemoons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.zoom.zoomable.DoubleTapGestureListener;
import com.facebook.zoom.zoomable.ZoomableDraweeView;
import com.galleza.common.ui.dialog.IkBottomSheetDialog;
import com.quavatro.ingkee.logger.IKLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import common.Analytics;
import common.FileCache;
import common.ImageLoader;
import common.PhotoBrowser;
import common.PhotoPresenter;

public final class IKDefaultPhotoView extends FrameLayout implements PhotoBrowser.Viewer {
    private static long stringKey = 5346394095700466095L;

    private PhotoPresenter presenter;
    private PhotoAdapter adapter;
    private ViewPager viewPager;

    public IKDefaultPhotoView(Context context) {
        this(context, null);
    }

    public IKDefaultPhotoView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public IKDefaultPhotoView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    public void setData(List<PhotoBrowser.PhotoItem> data, int index) {
        // Each call adds a fresh pager on top of any earlier one, and the viewPager and adapter
        // fields then refer to the newest pager.
        viewPager = new ViewPager(getContext());
        addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new PhotoAdapter();
        adapter.setItems(data);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // ViewPager clamps an out-of-range index into 0..count-1, so with three items an index of
        // 7 shows the last page.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void setPresent(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The single menu entry's handler reads the pager's current item when the entry is tapped, not
     * when the menu opens.
     */
    private void showMenu() {
        List<String> names = new ArrayList<>();
        names.add(byte2String(new char[]{}).intern());
        new IkBottomSheetDialog.MenuBuilder(getContext()).setItems(names, (dialog, position) -> {
            int current = viewPager.getCurrentItem();
            String fileName = adapter.getItems().get(current).getFileName();
            File file = FileCache.INSTANCE.getFile(getContext(),
                    byte2String(new char[]{}).intern() + fileName + byte2String(new char[]{}).intern(), false);
            IKLog.d(byte2String(new char[]{}).intern());
            // An existing but zero-length file counts as missing, so it is rewritten rather than
            // opened.
            if (file.exists() && file.length() > 0) {
                dialog.dismiss();
                ImageLoader.openFile(getContext(), file.getAbsolutePath());
                Analytics.track(byte2String(new char[]{}).intern());
                return;
            }
            // The bitmap arrives in a callback, and the dialog is dismissed at the end of this
            // handler without waiting for it.
            ImageLoader.loadBitmap(getContext(), adapter.getItems().get(current).getUrl(), bitmap -> {
                // A null or recycled bitmap writes nothing and only records an event.
                if (bitmap != null && !bitmap.isRecycled()) {
                    try {
                        // The try-with-resources closes the stream before the size check, so the
                        // check sees the flushed file; PNG is lossless, so the quality value 100
                        // has no effect.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        // If writing left no data, an event is recorded and the file is not
                        // opened.
                        if (!file.exists() || !(file.length() > 0)) {
                            Analytics.track(byte2String(new char[]{}).intern());
                            return Unit.INSTANCE;
                        }
                        ImageLoader.openFile(getContext(), file.getAbsolutePath());
                        Analytics.track(byte2String(new char[]{}).intern());
                    } catch (Exception e) {
                        // Any exception from writing or opening ends the callback quietly, with no
                        // analytics event.
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                Analytics.track(byte2String(new char[]{}).intern());
                return Unit.INSTANCE;
            });
            dialog.dismiss();
        }).setTitle(byte2String(new char[]{}).intern(), null).show();
    }

    /**
     * Throws a NullPointerException if setPresent was never called.
     */
    private void releasePresenter() {
        presenter.release();
    }

    // Decodes an obfuscated string: the first char seeds a per-position mask combined with the key.
    private static String byte2String(char[] cs) {
        char seed = cs[0];
        char[] out = new char[cs.length - 1];
        for (int i = 1; i < cs.length; i++) {
            // Each character after the first is XORed with its position times the first character,
            // then with stringKey.
            long l = cs[i] ^ i * seed;
            // The cast to char keeps only the low 16 bits of the long result.
            out[i - 1] = (char) (int) (l ^ stringKey);
        }
        return new String(out);
    }

    /**
     * Creates one zoomable view per page and uses that view itself as the page key.
     */
    class PhotoAdapter extends PagerAdapter {
        private List<PhotoBrowser.PhotoItem> items;

        private PhotoAdapter() {}

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ZoomableDraweeView view = new ZoomableDraweeView(container.getContext());
            view.setIsLongpressEnabled(false);
            view.setTapListener(new DoubleTapListener(view));
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(items.get(position).getUrl())
                    .build();
            view.setController(controller);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Before setItems runs the pager has zero pages instead of failing.
            if (items == null) return 0;
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes exactly the view added in instantiateItem for this page.
            container.removeView((View) object);
        }

        public List<PhotoBrowser.PhotoItem> getItems() {
            return items;
        }

        public void setItems(List<PhotoBrowser.PhotoItem> items) {
            this.items = items;
        }
    }

    /**
     * Keeps the parent's double-tap zoom handling and adds menu and release actions for long press
     * and single tap.
     */
    class DoubleTapListener extends DoubleTapGestureListener {

        public DoubleTapListener(ZoomableDraweeView zoomableDraweeView) {
            super(zoomableDraweeView);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            showMenu();
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only when the tap is not the start of a double tap, so
            // zooming does not release the presenter; returning true consumes the tap.
            releasePresenter();
            return true;
        }
    }
}
