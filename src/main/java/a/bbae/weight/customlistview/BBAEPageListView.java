/*
 * Extends a list view so that it asks for the next page once its last rows come into view, keeps a
 * footer whose state shows loading, and can draw a pinned section header over the rows. The
 * constructors add the footer and register the view as its own scroll listener. onScroll then sets
 * the footer to Loading and calls the load listener, and the caller ends that cycle with idle,
 * completed or setState. For the pinned header, setPinnedHeader requests layout, onMeasure sizes
 * the header, onLayout places it through controlPinnedHeader, and dispatchDraw paints it.
 */
package a.bbae.weight.customlistview;

import a.bbae.weight.coordination.CoordinatorListView;
import a.bbae.weight.customlistview.LoadingFooter.State;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;

/**
 * ListView分页加载类
 */
public class BBAEPageListView extends CoordinatorListView implements AbsListView.OnScrollListener {

    /** 第一个可见项是否为列表顶部 */
    public boolean firstFlag;
    /** 是否可加载下一页 */
    private boolean loadNextEnabled = true;
    /** 底部加载视图 */
    public LoadingFooter mLoadingFooter;
    /**
     * Called from onScroll and loadingNext; onScroll skips loading while it is null.
     */
    public OnLoadNextListener mLoadNextListener;
    /**
     * The adapter last passed to setAdapter, kept because getAdapter can return a wrapper once
     * header or footer views exist.
     */
    private Adapter adapter;

    // 以下与固定头部相关
    private boolean pinnedHeaderVisible = true; // 是否显示分组
    /**
     * Not a child of the list: it is measured, laid out and drawn by hand in onMeasure, onLayout
     * and dispatchDraw.
     */
    private View pinnedHeader;
    /**
     * Set in setAdapter, and null when the adapter does not implement PinnedHeaderAdapter.
     */
    private PinnedHeaderAdapter pinnedHeaderAdapter;
    /**
     * Measured size cached by onMeasure and used as the header's layout bounds.
     */
    private int pinnedWidth;
    private int pinnedHeight;

    public BBAEPageListView(Context context) {
        super(context);
        setUpFooter();
    }

    public BBAEPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpFooter();
    }

    public BBAEPageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpFooter();
    }

    /**
     * Shared by all constructors. Registering this view as the scroll listener is what drives
     * paging, and a list holds one scroll listener, so replacing it with setOnScrollListener
     * elsewhere stops automatic loading.
     */
    private void setUpFooter() {
        mLoadingFooter = new LoadingFooter(getContext());
        addFooterView(mLoadingFooter.getView());
        this.setOnScrollListener(this);
    }

    /** 不再加载下一页 */
    public void completed() {this.setState(State.TheEnd);}

    /** 当滚动停留在第几项时，就修改顶部View显示什么 */
    public void controlPinnedHeader(int firstVisibleItem) {
        // Without a pinned header there is nothing to position.
        if (pinnedHeader == null) {
            return;
        }
        // 获取该项的状态 隐藏  和当前显示相同的Header显示或 相同的Header放入下一个的Header里面
        PinnedHeaderAdapter mHeaderAdapter = pinnedHeaderAdapter;
        // The adapter decides for each position whether the header hides, sits at the top, or is
        // pushed up by the next section; any other value leaves the header as it was.
        int state = mHeaderAdapter.getPinnedHeaderState(firstVisibleItem);
        // 根据状态 进行相应的保持下一栏
        switch (state) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE: {
                pinnedHeaderVisible = false;
                break;
            }
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                mHeaderAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, 0);
                pinnedHeaderVisible = true;
                pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
                break;
            }
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                // 绘制首部的pinnedHeader
                mHeaderAdapter.configurePinnedHeader(pinnedHeader, firstVisibleItem, 0);
                // 要么显示在上面，要么键入第二个pinnedHeader
                pinnedHeaderVisible = true;
                // In the pushed-up case the header's top follows the bottom of the first row on
                // screen. Example: first row bottom 30 and header height 50 give y = -20, so the
                // header is laid out from -20 to pinnedHeight - 20 and slides partly out of view;
                // a bottom of 80 gives y = 0.
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    int headerHeight = pinnedHeader.getHeight();
                    int y;
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                    } else {
                        y = 0;
                    }
                    // Laying out again only when the top changes avoids repeated layout during
                    // scrolling.
                    if (pinnedHeader.getTop() != y) {
                        pinnedHeader.layout(0, y, pinnedWidth, pinnedHeight + y);
                    }
                }
                break;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An IndexOutOfBoundsException thrown while drawing children is caught and dropped, so
        // drawing stops for that frame and the exception does not propagate. The pinned header is
        // not a child, so it is drawn here, over the rows, while it is shown.
        try {
            super.dispatchDraw(canvas);
            if (pinnedHeader != null && pinnedHeaderVisible) {
                drawChild(canvas, pinnedHeader, getDrawingTime());
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }

    /** 获得当前的适配器 */
    public Adapter getCurrentAdapter() {
        // Returns the adapter given to setAdapter, not any header or footer wrapper.
        return adapter;
    }

    /** 设置为闲置状态 */
    public void idle() {
        setState(State.Idle);
    }

    /** 判断是否到底 */
    public boolean isLoadEnd() {
        // Reads the footer state, so an immediate setState shows here at once, but a delayed
        // setState shows only after its delay.
        return mLoadingFooter.getState() == State.TheEnd;
    }

    /** 判断是否加载中 */
    public boolean isLoading() {
        return mLoadingFooter.getState() == State.Loading;
    }

    /** 加载下一页 */
    public void loadingNext() {
        // Same steps as the automatic trigger in onScroll, but with no enabled, state or
        // null-listener checks, so a listener must be set before calling it.
        mLoadingFooter.setState(State.Loading);
        mLoadNextListener.onLoadNext();
    }

    /** {@inheritDoc} */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // Resets the header to the top before controlPinnedHeader may shift it up for the
            // current first visible position.
            pinnedHeader.layout(0, 0, pinnedWidth, pinnedHeight);
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // Measured with the list's own specs, as if it were a child.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedHeader.getMeasuredWidth();
            pinnedHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    /** 滚动翻页状态监听 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts header views, so firstFlag is true when the first row of any
        // kind, header included, is at the top.
        if (firstVisibleItem == 0) {
            //说明滚动到顶部
            firstFlag = true;
        } else {
            firstFlag = false;
        }
        if (!loadNextEnabled) return;
        // Loading and TheEnd both block a new request, so each page is asked for once until the
        // caller sets Idle or Gone.
        if (mLoadingFooter.getState() == State.Loading || mLoadingFooter.getState() == State.TheEnd) return;
        // totalItemCount includes headers and the footer. Example: 20 data rows plus the footer
        // make 21, and with first 12 and 9 visible, 12 + 9 >= 21 starts a load. A list holding
        // only header and footer views never starts one.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != 0 && totalItemCount != getHeaderViewsCount() + getFooterViewsCount() && mLoadNextListener != null) {
            // The state is set before the listener runs, so scroll events during the request stop
            // at the check above.
            mLoadingFooter.setState(State.Loading);
            mLoadNextListener.onLoadNext();
        }
    }

    /** 滚动状态改变监听 */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /** 设置是否可加载下一页 */
    public void setLoadNextEnabled(boolean enabled) {
        loadNextEnabled = enabled;
    }

    /** 设置加载下一页监听器 */
    public void setLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    /** 设置固定头部 */
    public void setPinnedHeader(View pinnedHeader) {
        this.pinnedHeader = pinnedHeader;
        // The new header is measured and positioned on the next layout pass.
        requestLayout();
    }

    /** 设置当前状态 */
    public void setState(State status) {
        mLoadingFooter.setState(status);
    }

    //重载adapter
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Setting the same adapter again keeps the current pinned-header adapter and skips
        // super.setAdapter.
        if (adapter == getAdapter()) {
            return;
        }
        this.adapter = adapter;
        // An adapter that does not implement PinnedHeaderAdapter clears the pinned-header adapter.
        pinnedHeaderAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    /** 设置当前状态，一定时间后执行 */
    public void setState(final State status, long delay) {
        // Delegates to the footer, which applies the state on the view's message queue after delay
        // milliseconds.
        mLoadingFooter.setState(status, delay);
    }

    /**
     * 顶部向下推移的
     */
    public interface PinnedHeaderAdapter {

        /**
         * Values returned by getPinnedHeaderState and switched on in controlPinnedHeader, which
         * always passes 0 as the alpha to configurePinnedHeader.
         */
        public static final int PINNED_HEADER_GONE = 0;
        public static final int PINNED_HEADER_VISIBLE = 1;
        public static final int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Configures the pinned header view to match the first visible list item.
         *  config判断第一可见元素 进行Header显示
         * @param header pinned header view.
         *               头部
         * @param position position of the first visible list item.
         *                 第一可见的元素
         * @param alpha pinned header transparency.
         *              透明度
         */
        void configurePinnedHeader(View header, int position, int alpha);

        /**
         * Computes the desired state of the pinned header for the given position of the first visible list item.
         * Allowed return values are {@link #PINNED_HEADER_GONE}, {@link #PINNED_HEADER_VISIBLE} or {@link #PINNED_HEADER_PUSHED_UP}.
         * 计算所需要的 穿第一个元素
         */
        int getPinnedHeaderState(int position);
    }

}
