/*
 * Drives a ViewPager2 carousel of items of type T with dot indicators, timed auto-advance and
 * optional endless looping. The items list is shared with the inner BannerAdapter. With looping on
 * and more than one item, the adapter reports Integer.MAX_VALUE pages and every page position is
 * folded back to a real index by modulo. Auto-scroll is a Runnable posted on a main-looper Handler
 * every three seconds; dragging, onPause, release and disabling stop it, while reaching idle,
 * onResume, new data and enabling restart it. A pre-draw listener on rootView reports the current
 * item to the selection listener only while the page is really on screen. Callers construct it
 * with a binder, supply data via setItems, forward onPause/onResume and call release when done.
 */
package com.telbenex.useraccount.account.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenex.useraccount.R;

import java.util.ArrayList;
import java.util.List;

public class BBAEAccountBannerController<T> {

    /**
     * createView builds one page view per viewType; bindView receives the real index into the item
     * list, not the virtual page position.
     */
    public interface BannerBinder<T> {
        @NonNull
        View createView(@NonNull ViewGroup parent, int viewType);

        void bindView(@NonNull View view, @NonNull T item, int position);
    }

    /**
     * Called from the pre-draw listener, so it can fire again for the same item on each frame
     * while the banner stays visible.
     */
    public interface OnBannerSelectedListener<T> {
        void onSelected(@NonNull T item, int position);
    }

    /**
     * Milliseconds between automatic page advances.
     */
    private static final long AUTO_SCROLL_DELAY = 3000;

    private final View rootView;
    private final ViewPager2 viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * Posting on the main looper keeps the runnable's ViewPager2 calls on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The same list instance is handed to BannerAdapter, so setItems changes what the adapter sees
     * once notifyDataSetChanged runs.
     */
    private final List<T> items = new ArrayList<>();
    private final BannerAdapter<T> adapter;

    private OnBannerSelectedListener<T> selectedListener;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Set by release and never cleared; afterwards auto-scroll, selection dispatch and new
     * listeners are all refused.
     */
    private boolean released;
    private boolean autoScrollEnabled = true;
    private boolean loopScrollEnabled = true;
    /**
     * Reused scratch rectangle for the getGlobalVisibleRect checks, so no object is allocated on
     * each frame.
     */
    private final Rect visibleRect = new Rect();

    /**
     * Returning true lets drawing continue; the listener only observes.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        dispatchSelected();
        return true;
    };

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Rechecked on each tick because release, disabling or a shrinking list can happen
            // between posting and running.
            if (!canAutoScroll()) return;
            int current = viewPager.getCurrentItem();
            // Without looping the page count equals the item count, so on the last page the cycle
            // stops instead of wrapping; with 3 items, current 2 stops.
            if (!loopScrollEnabled && current >= adapter.getItemCount() - 1) {
                stopAutoScroll();
                return;
            }
            // Reposting here keeps the cycle going; the IDLE callback also reposts, but
            // scheduleAutoScroll removes any pending post first so they never stack.
            viewPager.setCurrentItem(current + 1, true);
            scheduleAutoScroll();
        }
    };

    /**
     * A single item or an empty list never auto-scrolls.
     */
    private boolean canAutoScroll() {
        return !released && autoScrollEnabled && items.size() > 1;
    }

    public BBAEAccountBannerController(@NonNull View rootView,
                                       @NonNull ViewPager2 viewPager,
                                       @NonNull LinearLayout indicatorContainer,
                                       @NonNull BannerBinder<T> binder) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorContainer = indicatorContainer;
        this.adapter = new BannerAdapter<>(items, binder);
        // Adapter and page callback are wired before any data exists; nothing shows until setItems
        // is called.
        setupViewPager();
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 6dp at density 2.75 gives
        // 16.5 + 0.5 = 17px.
        return (int) (dp * rootView.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int toRealPosition(int position) {
        if (items.isEmpty()) return 0;
        // Maps a virtual page to an item index, e.g. page 7 with 3 items gives 1; an empty list
        // returns 0 so the modulo never divides by zero.
        return Math.abs(position % items.size());
    }

    private void setCurrentPosition(int position) {
        if (items.isEmpty()) {
            return;
        }
        // Without looping, or with one item, the target is clamped to the last page, e.g. 5 with 3
        // items goes to 2.
        if (!loopScrollEnabled || items.size() <= 1) {
            viewPager.setCurrentItem(Math.min(position, items.size() - 1), false);
            return;
        }
        // Starting near the middle of the virtual range leaves room to swipe backward; subtracting
        // base % size aligns to a multiple of the size so the target folds back to position. With
        // 4 items, base 1073741823 minus 3 plus 1 gives 1073741821, and 1073741821 % 4 = 1.
        int base = Integer.MAX_VALUE / 2;
        int targetPosition = base - (base % items.size()) + position;
        viewPager.setCurrentItem(targetPosition, false);
    }

    /**
     * Checks run cheapest first: released, no listener, no items, then attachment and on-screen
     * area of the pager itself.
     */
    private void dispatchSelected() {
        try {
            // 仅在 ViewPager2 真正可见时回调
            if (released || selectedListener == null || items.isEmpty()
                    || !viewPager.isAttachedToWindow()
                    || !viewPager.isShown()
                    || !viewPager.getGlobalVisibleRect(visibleRect)
                    || visibleRect.isEmpty()) return;
            // Read before the conversion because the RecyclerView is keyed by virtual adapter
            // position.
            int position = viewPager.getCurrentItem();
            // The first child of ViewPager2 is its internal RecyclerView, used here to find the
            // page currently bound.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            // While adapter updates are pending, right after setItems or a loop toggle, positions
            // may not match the data yet, so this frame is skipped.
            if (recyclerView.hasPendingAdapterUpdates()) return;

            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // The page needs a bound holder with visible area; if not, nothing is reported and the
            // next pre-draw tries again.
            if (holder == null || !holder.itemView.isShown() || !holder.itemView.getGlobalVisibleRect(visibleRect) || visibleRect.isEmpty()) {
                return;
            }

            // Converted only after the holder lookup, so the listener gets the real index and
            // matching item.
            position = toRealPosition(position);
            selectedListener.onSelected(items.get(position), position);
        } catch (Exception e) {
            // Any exception during the checks or the callback just drops this frame's dispatch.
            return;
        }
    }

    private void scheduleAutoScroll() {
        // Removing first guarantees at most one pending post.
        stopAutoScroll();
        if (canAutoScroll()) {
            handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY);
        }
    }

    /**
     * One dot per item, the first marked active to match setCurrentPosition(0) in setItems; with
     * zero or one item the row is hidden.
     */
    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        int indicatorSize = dpToPx(6);
        int indicatorMargin = dpToPx(4);
        for (int i = 0; i < items.size(); i++) {
            View indicator = new View(rootView.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.setMargins(indicatorMargin, 0, indicatorMargin, 0);
            indicator.setLayoutParams(params);
            indicator.setBackgroundResource(i == 0 ? R.drawable.bg_indicator_active : R.drawable.bg_indicator_inactive);
            indicatorContainer.addView(indicator);
        }
        indicatorContainer.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void setupOutline() {
        // The outline is rebuilt from the view's current size each time it is queried, so pages
        // are clipped to rounded corners at any size.
        int radius = viewPager.getContext().getResources().getDimensionPixelSize(R.dimen.bbae_new_radius_medium_4);
        viewPager.setClipToOutline(true);
        viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    private void setupViewPager() {
        viewPager.setAdapter(adapter);
        setupOutline();
        // Turning off child and padding clipping, with one offscreen page, lets neighbouring pages
        // draw beside the current one, spaced 8dp apart by MarginPageTransformer.
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(new MarginPageTransformer(dpToPx(8)));

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the timer and IDLE restarts it, so any manual swipe resets the
                // three-second countdown.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // 用户手指接触 ViewPager2，立即停止自动滚动
                    stopAutoScroll();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 滚动完全停止，重启自动滚动
                    startAutoScroll();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Indicators are indexed by real position, never by the virtual page.
                position = toRealPosition(position);
                updateIndicators(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private void startAutoScroll() {
        scheduleAutoScroll();
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            indicatorContainer.getChildAt(i).setBackgroundResource(
                    i == position ? R.drawable.bg_indicator_active : R.drawable.bg_indicator_inactive
            );
        }
    }

    // ====== 公开生命周期方法 ======

    public void onPause() {
        // Stops the timer while the host is paused; onResume restarts it if canAutoScroll still
        // allows.
        stopAutoScroll();
    }

    public void onResume() {
        startAutoScroll();
    }

    /**
     * Setting released first makes any runnable or pre-draw already queued exit early; the
     * observer is checked alive because removing from a dead one throws.
     */
    public void release() {
        released = true;
        selectedListener = null;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        stopAutoScroll();
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
    }

    /**
     * 控制是否启用自动滚动
     *
     * @param enabled true 启用自动滚动，false 禁用
     */
    public void setAutoScrollEnabled(boolean enabled) {
        // The flag is stored before starting so canAutoScroll sees the new value.
        this.autoScrollEnabled = enabled;
        if (enabled) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    // ====== 公开数据方法 ======

    public void setItems(@NonNull List<T> data) {
        // The timer stops before the list changes so no tick runs against half-updated data; the
        // items are copied into the controller's list, so later edits to data are not seen.
        stopAutoScroll();
        items.clear();
        items.addAll(data);
        adapter.setLoopEnabled(loopScrollEnabled);
        adapter.notifyDataSetChanged();
        // An empty list hides rootView entirely.
        rootView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        buildIndicators();
        setCurrentPosition(0);
        startAutoScroll();
    }

    /**
     * 控制是否启用循环滚动
     *
     * @param enabled true：启用无限循环；false：有限滚动（支持左右滑动但不循环）
     */
    public void setLoopScrollEnabled(boolean enabled) {
        // Returning early keeps the current page when the mode is unchanged.
        if (loopScrollEnabled == enabled) {
            return;
        }
        // Read before the count changes; e.g. page 1073741821 with 4 items gives 1, which becomes
        // page 1 once looping is off.
        int realPosition = toRealPosition(viewPager.getCurrentItem());
        loopScrollEnabled = enabled;
        adapter.setLoopEnabled(enabled);
        adapter.notifyDataSetChanged();

        setCurrentPosition(realPosition);
    }

    /**
     * 设置Banner选中监听器
     *
     * <p>通过 rootView 的 OnPreDrawListener 观察 {@link #viewPager} 的可见状态，
     * 在 Banner 真正可见时回调当前选中项。
     *
     * @param listener 监听器，传 null 时自动移除监听
     */
    public void setOnBannerSelectedListener(OnBannerSelectedListener<T> listener) {
        // After release no listener can be attached.
        if (released) {
            return;
        }
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        // Removing before adding prevents a double registration; passing null therefore just
        // detaches.
        observer.removeOnPreDrawListener(preDrawListener);
        selectedListener = listener;
        if (listener != null) {
            // 在 OnPreDrawListener 里统一调用 dispatchSelected()，由该方法负责校验
            // “Banner 真正可见” + “找到对应 ViewHolder 且 itemView 可见”，满足时对外回调 onSelected
            observer.addOnPreDrawListener(preDrawListener);
        }
    }

    // ====== 内部 Adapter ======

    static class BannerAdapter<T> extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
        private final List<T> items;
        private final BannerBinder<T> binder;
        /**
         * Starts true to match the controller's default; setItems and setLoopScrollEnabled keep it
         * in sync.
         */
        private boolean loopEnabled = true;

        BannerAdapter(List<T> items, BannerBinder<T> binder) {
            this.items = items;
            this.binder = binder;
        }

        void setLoopEnabled(boolean enabled) {
            this.loopEnabled = enabled;
        }

        @Override
        public int getItemCount() {
            if (items.isEmpty()) {
                return 0;
            }
            // 3 items with looping gives Integer.MAX_VALUE pages, 1 item gives 1, and looping off
            // gives the plain size.
            return (loopEnabled && items.size() > 1) ? Integer.MAX_VALUE : items.size();
        }

        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BannerViewHolder(binder.createView(parent, viewType));
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
            if (items.isEmpty()) {
                return;
            }
            // Folds the virtual position back onto the list, e.g. 1073741821 with 4 items binds
            // item 1.
            int realIndex = position % items.size();
            binder.bindView(holder.itemView, items.get(realIndex), realIndex);
        }

        static class BannerViewHolder extends RecyclerView.ViewHolder {
            BannerViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
