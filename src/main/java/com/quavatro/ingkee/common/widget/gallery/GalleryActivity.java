/*
 * A three-column grid picker for media items. On creation it reads the selection limit and
 * delivery mode from the launching intent, loads items from GalleryLoader on an io thread and
 * shows them through GalleryAdapter. The adapter's selected items go out in one of two ways: as a
 * SelectEvent on EventBus, or as a GalleryResultParam in a result intent with code 101.
 * GallerySelection is a shared singleton cache of the item list. Item inserts and request-200
 * results read it, preview fills it, and finish clears it. All Rx work is held in one
 * CompositeSubscription, which finish and onDestroy clear.
 */
package com.quavatro.ingkee.common.widget.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galleza.lovemoons.R;
import com.galleza.lovemoons.base.BaseActivity;
import com.quavatro.ingkee.base.ui.recycleview.SafeGridLayoutManager;
import com.quavatro.ingkee.network.http.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.SimpleItemAnimator;
import util.ClickGuard;
import util.DisplayUtils;
import de.greenrobot.event.EventBus;
import o.AppContextHolder;
import o.CollectionUtils;
import o.GalleryLoader;
import o.GallerySelection;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GalleryActivity extends BaseActivity implements View.OnClickListener, GalleryAdapter.OnItemClickListener, GalleryLoader.Callback {

    private TextView cancelView;
    private TextView completeView;
    private GalleryAdapter adapter;
    private GalleryLoader loader;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private SafeGridLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Despite its name, this is the backing list of every loaded item that is handed to the
     * adapter. Loading and result syncing refill it in place.
     */
    private List<GalleryMediaItem> selectedItems = new ArrayList<>();
    /**
     * Selection limit from select_image_num, 0 when absent. It is passed to the adapter and copied
     * into preview params.
     */
    private int maxCount = 0;
    private boolean showVideo = true;
    /**
     * When true, results are posted on EventBus instead of being returned through setResult.
     */
    private boolean useEvent = false;
    /**
     * Sent back as the count field of every SelectEvent posted here. It is not an item count.
     */
    private int token = 0;
    private int selectedCount = 0;

    @Override
    public int primaryColor() {
        return Color.parseColor("#FF131325");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initViews();
        Intent intent = getIntent();
        // Without an intent the field defaults stand: limit 0, videos shown, result returned via
        // setResult, token 0.
        if (intent != null) {
            maxCount = intent.getIntExtra("select_image_num", 0);
            showVideo = intent.getBooleanExtra("extra.show.video", true);
            useEvent = intent.getBooleanExtra("extra.use.event", false);
            token = intent.getIntExtra("extra.token", 0);
        }
        layoutManager = new SafeGridLayoutManager(this, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new GalleryAdapter(this);
        adapter.setMaxCount(maxCount);
        // The adapter holds the same list object that subscribeData later refills. setItems is
        // called again after loading anyway.
        adapter.setItems(selectedItems);
        // With the animator removed, item changes redraw without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpaceItemDecoration(adapter, this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        loader = new GalleryLoader();
        loader.setCallback(this);
        // Slides in from the right on enter. initWindowExitAnim plays the matching slide out when
        // the activity finishes.
        overridePendingTransition(R.anim.slide_right_in, R.anim.empyt_anim);
        // Must run after the adapter and loader exist, because both are used by the streams it
        // starts.
        subscribeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        completeView = (TextView) findViewById(R.id.tv_complete);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        cancelView.setOnClickListener(this);
        completeView.setOnClickListener(this);
    }

    @Override
    public void initWindowExitAnim() {
        overridePendingTransition(R.anim.empyt_anim, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as a fast repeat are ignored, so complete cannot post or
        // set a result twice from one double tap.
        if (ClickGuard.isFastDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // Both paths deliver adapter.getSelectedItems(). Result code 101 is the same code
                // that onActivityResult forwards when a child screen closes the gallery.
                if (useEvent) {
                    EventBus.getDefault().post(new GalleryActivity.SelectEvent(adapter.getSelectedItems(), token));
                } else {
                    Intent intent = new Intent();
                    GalleryResultParam param = new GalleryResultParam();
                    param.items = adapter.getSelectedItems();
                    intent.putExtra("select_data", param);
                    setResult(101, intent);
                }
                finish();
                break;
        }
    }

    /**
     * The local list is read on an io thread, then on the main thread it replaces the backing
     * list's contents and the whole grid is refreshed. The remote source is only subscribed when
     * videos are shown. loadRemote returns Observable.empty, which completes without emitting.
     */
    private void subscribeData() {
        subscriptions.add(
                loadLocal()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(items -> {
                            selectedItems.clear();
                            selectedItems.addAll(items);
                            adapter.setItems(selectedItems);
                            adapter.notifyDataSetChanged();
                        })
                        .subscribe(new DefaultSubscriber("GalleryActivity-->loadLocal"))
        );
        if (showVideo) {
            subscriptions.add(
                    loadRemote()
                            .subscribe()
            );
        }
    }

    @Override
    public void onItemClick(GalleryMediaItem item) {
        insertItem(item, -1);
    }

    /**
     * A position of -1 appends the item, and any other value inserts it at that position. The
     * shared GallerySelection cache is only updated when it is already non-empty, and for an
     * insert only when position is below its size, so an insert never starts the cache.
     */
    private void insertItem(final GalleryMediaItem item, final int position) {
        if (item == null) {
            return;
        }
        // observeOn moves the adapter and cache changes onto the main thread.
        Subscription subscription =
                Observable.just(item)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(galleryMediaItem -> {
                            if (position == -1) {
                                adapter.addItem(item);
                                if (!CollectionUtils.isEmpty(GallerySelection.getInstance().getItems(false))) {
                                    GallerySelection.getInstance().getItems(false).add(item);
                                }
                            } else {
                                adapter.insertItem(item, position);
                                List<GalleryMediaItem> galleryMediaItems = GallerySelection.getInstance().getItems(false);
                                if (!CollectionUtils.isEmpty(galleryMediaItems) && galleryMediaItems.size() > position) {
                                    galleryMediaItems.add(position, item);
                                }
                            }
                        })
                        .subscribe(new DefaultSubscriber("GalleryActivity-->addData"));
        subscriptions.add(subscription);
    }

    private Observable<List<GalleryMediaItem>> loadRemote() {
        return Observable.empty();
    }

    /**
     * Switches to the io scheduler before flatMap, so loader.getItems runs off the main thread and
     * its list is emitted once.
     */
    private Observable<List<GalleryMediaItem>> loadLocal() {
        return Observable.just(loader)
            .observeOn(Schedulers.io())
            .flatMap(galleryLoader -> Observable.just(galleryLoader.getItems()));
    }

    /**
     * Releases the loader, empties the shared GallerySelection cache, releases the adapter and
     * clears Rx work before finishing. The exit animation is set after super.finish.
     */
    @Override
    public void finish() {
        if (loader != null) {
            loader.release();
        }
        GallerySelection.getInstance().clear();
        if (adapter != null) {
            adapter.release();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        super.finish();
        initWindowExitAnim();
    }

    @Override
    public void onPreviewItem(int position, GalleryMediaItem item) {
        if (item == null || adapter == null) {
            return;
        }
        GalleryResultParam param = new GalleryResultParam();
        param.source = "from_choice";
        param.position = position;
        param.maxCount = this.maxCount;
        // Copies the adapter's full item list into the shared cache, which a request-200 result
        // later reads back.
        GallerySelection.getInstance().setItems(adapter.getItems());
        param.items = adapter.getSelectedItems();
    }

    /**
     * A count of zero or less shows the plain complete label and disables the button. Otherwise
     * the count fills the label's format argument, for example 3, and the button is enabled.
     */
    @Override
    public void onCountChanged(int count) {
        if (count <= 0) {
            completeView.setText(AppContextHolder.getString(R.string.inke_complete));
            completeView.setEnabled(false);
        } else {
            completeView.setText(AppContextHolder.getString(R.string.issue_choice_complete, count));
            completeView.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 handles two result codes. Code 100 syncs the selection returned by a child
        // screen, and code 101 closes the gallery and forwards the child's result.
        if (requestCode == 200) {
            if (resultCode == 100) {
                // 同步返回的选中项
                if (data == null) {
                    return;
                }
                GalleryResultParam param = data.getParcelableExtra("select_data");
                if (param == null) {
                    return;
                }
                List<GalleryMediaItem> resultItems = param.items;
                if (resultItems == null) {
                    return;
                }
                // When the shared cache holds items, its list becomes the grid contents and the
                // returned items become the selection, all synchronously on this thread.
                List<GalleryMediaItem> cacheItems = GallerySelection.getInstance().getItems(false);
                if (!CollectionUtils.isEmpty(cacheItems)) {
                    selectedItems.clear();
                    selectedItems.addAll(cacheItems);
                    adapter.setSelectedItems(resultItems);
                    adapter.setItems(selectedItems);
                    onCountChanged(resultItems.size());
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Otherwise the current list is marked against the returned items on a computation
                // thread, and then the adapter is updated on the main thread.
                Subscription subscription =
                        Observable.just(selectedItems)
                                .observeOn(Schedulers.computation())
                                .map(new Func1<List<GalleryMediaItem>, List<GalleryMediaItem>>() {
                                    @Override
                                    public List<GalleryMediaItem> call(List<GalleryMediaItem> items) {
                                        return filterSelected(items);
                                    }

                                    public List<GalleryMediaItem> filterSelected(List<GalleryMediaItem> items) {
                                        if (CollectionUtils.isEmpty(items)) {
                                            // An empty list maps to null. updateList then returns
                                            // early, so the selection and the count stay
                                            // unchanged.
                                            return null;
                                        }
                                        for (GalleryMediaItem item : items) {
                                            if (item == null) {
                                                continue;
                                            }
                                            // Uses GalleryMediaItem equality. For example, if the
                                            // result holds A and C, then A and C are marked
                                            // selected and every other item is unmarked.
                                            item.isSelected = resultItems.contains(item);
                                        }
                                        return items;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<List<GalleryMediaItem>>() {
                                    @Override
                                    public void call(List<GalleryMediaItem> items) {
                                        updateList(items);
                                    }

                                    public void updateList(List<GalleryMediaItem> items) {
                                        if (CollectionUtils.isEmpty(items)) {
                                            return;
                                        }
                                        adapter.setSelectedItems(resultItems);
                                        onCountChanged(resultItems.size());
                                        // items is the same list object that was passed in through
                                        // Observable.just(selectedItems), so the field keeps
                                        // pointing at the adapter's backing list.
                                        selectedItems = items;
                                        adapter.notifyDataSetChanged();

                                    }
                                })
                                .subscribe(new DefaultSubscriber("GalleryActivity-->onActivityResult"));
                subscriptions.add(subscription);
            } else if (resultCode == 101) {
                // Forwards the child's selection the same way onClick does: as a SelectEvent
                // carrying the token, or by passing the child's intent back unchanged with code
                // 101.
                if (useEvent) {
                    // 关闭相册并通过事件发送选中项
                    GalleryResultParam param = data.getParcelableExtra("select_data");
                    if (param == null) {
                        return;
                    }
                    List<GalleryMediaItem> items = param.items;
                    if (items == null) {
                        return;
                    }
                    EventBus.getDefault().post(new SelectEvent(items, token));
                } else {
                    // 关闭相册并回传选中项
                    setResult(101, data);
                }
                finish();
            }
        }
        // The branches that return early skip this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        super.onDestroy();
    }

    /**
     * Event posted on the default EventBus. count carries the token from the launching intent, not
     * the number of items.
     */
    public static class SelectEvent {
        public List<GalleryMediaItem> items;
        public int count;

        public SelectEvent(List<GalleryMediaItem> items, int count) {
            this.items = items;
            this.count = count;
        }
    }

    /**
     * Spaces the three-column grid evenly. Every cell gets a total horizontal inset of 2 × space
     * (0 + 2s, s + s, 2s + 0), so all columns keep equal width, and both gaps between columns come
     * to 3s.
     */
    protected static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        private GalleryAdapter galleryAdapter;

        SpaceItemDecoration(GalleryAdapter galleryAdapter, Context context) {
            // space is DisplayUtils.dpToPx applied to 0.5.
            this.space = DisplayUtils.dpToPx(context, 0.5f);
            this.galleryAdapter = galleryAdapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (galleryAdapter == null) {
                return;
            }

            int itemCount = galleryAdapter.getItemCount();
            // Views without a bound position report NO_POSITION (-1). Those, and positions beyond
            // the adapter's count, get no offsets.
            int pos = parent.getChildAdapterPosition(view);
            if (pos < 0 || pos >= itemCount) {
                return;
            }

            switch (pos % 3) {
                case 0:
                    outRect.left = 0;
                    outRect.right = space * 2;
                    break;
                case 1:
                    outRect.left = space;
                    outRect.right = space;
                    break;
                case 2:
                    outRect.left = space * 2;
                    outRect.right = 0;
                    break;
            }

            // The first row gets no top inset, and every later row is pushed down by 2 × space.
            if (pos < 3) {
                outRect.top = 0;
            } else {
                outRect.top = space * 2;
            }

            // 最后一行加底部间距
            int remainder = itemCount % 3;
            // Only the last row gets a bottom inset. With 7 items the remainder is 1, so only
            // position 6 gets it. With 9 items the remainder is 0, so positions 6 to 8 get it.
            if (pos >= itemCount - (remainder > 0 ? remainder : 3)) {
                outRect.bottom = space * 2;
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
