/*
 * Shows a spinner on a view by moving the target into a RelativeLayout that takes its place in the
 * parent, with the same index, layout params and id, next to a hidden ProgressBar. Building
 * through the Builder or the static helpers runs attachLoader at once or after a post. showLoading
 * then toggles the spinner, disables the target, swaps its alpha and can blank its text, and
 * releaseLoading puts the target back. A shared set of weak references records targets released or
 * dismissed before wrapping, so their pending attach is abandoned.
 */
package android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BBAELoading extends RelativeLayout {
    /**
     * This set is shared by every instance. WeakReference keeps identity equality, so adding the
     * same view twice stores two entries, and cleared or matched entries are removed only inside
     * attachLoader.
     */
    private static final Set pendingViews = new HashSet();
    /**
     * One fixed instance, so removeCallbacks can cancel a delayed show or dismiss before it runs.
     */
    final Runnable showRunnable = () -> applyLoadingState();
    private final Handler handler;
    private float originalAlpha;
    private ViewGroup.LayoutParams originalLayoutParams;
    /**
     * This is the requested state, read only when applyLoadingState runs, so the last request
     * before a deferred run wins: a show on a hidden target followed by a dismiss leaves the
     * posted run applying false.
     */
    boolean loading = false;
    private ProgressBar progressBar;
    private Builder builder;
    /**
     * Stays false until attachLoader has swapped the views in, and applyLoadingState does nothing
     * before then.
     */
    private boolean loaderAttached = false;
    private CharSequence savedText;
    /**
     * A gone wrapper is not laid out again, so it also follows the target after each layout pass.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener visibilitySync =
            () -> setVisibility(builder.target.getVisibility());

    private BBAELoading(View target) {
        this(newBuilder(target));
    }

    private BBAELoading(Context context) {
        this(context, null);
    }

    private BBAELoading(Builder builder) {
        this(builder.target.getContext());
        this.builder = builder;

        prepareLoading();
    }

    public BBAELoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBAELoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Reuses the wrapper if the target already sits in one, so repeated calls share one instance
     * and its state; otherwise the defaults apply: a 14 dp spinner, alpha 0.7 and the text kept.
     */
    public static BBAELoading with(@NonNull View target) {
        if (target.getParent() instanceof BBAELoading) {
            return (BBAELoading) target.getParent();
        }
        return new BBAELoading(target);
    }

    public static Builder newBuilder(@NonNull View target) {
        return new Builder(target);
    }

    /**
     * Returns an unbuilt builder whose spinner sits at the end, vertically centred, with endMargin
     * given in dp (12 at density 2 gives 24 px); -1 is RelativeLayout.TRUE for addRule.
     */
    public static Builder withEnd(@NonNull View target, final int endMargin) {
        return new Builder(target).applyLoadingLayoutParams(layoutParams -> {
            layoutParams.addRule(ALIGN_PARENT_END, -1);
            layoutParams.addRule(CENTER_VERTICAL, -1);
            layoutParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, endMargin, target.getResources().getDisplayMetrics()));
        });
    }

    /**
     * An unwrapped target goes into the pending set, so an attach still waiting on a post finds it
     * and leaves the view unwrapped.
     */
    public static void release(View target) {
        if (target.getParent() instanceof BBAELoading) {
            ((BBAELoading) target.getParent()).releaseLoading(target);
        } else {
            pendingViews.add(new WeakReference(target));
        }
    }

    public static void releaseIfNeeded(View target) {
        release(target);
    }

    public static void dismiss(BBAELoading... loading) {
        L.ti("BBAELoading", "dismiss", Arrays.toString(loading));
        for (BBAELoading loa : loading) {
            if (loa != null) {
                loa.dismiss();
            }
        }
    }

    /**
     * Accepts either the wrapper or its target; for an unwrapped view the pending entry cancels a
     * later attach, not just the spinner.
     */
    public static void dismiss(@NonNull View view) {
        L.ti("BBAELoading", "dismiss", view);
        if (view instanceof BBAELoading) {
            ((BBAELoading) view).dismiss();
        } else if (view.getParent() instanceof BBAELoading) {
            ((BBAELoading) view.getParent()).dismiss();
        } else {
            pendingViews.add(new WeakReference(view));
        }
    }

    public static BBAELoading withButton(@NonNull View target) {
        if (target.getParent() instanceof BBAELoading) {
            return (BBAELoading) target.getParent();
        }
        return newBuilder(target).setHideText(true).setLoadingAlpha(1f).setSize(20f).build();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Hiding or showing the target therefore hides or shows the whole wrapper, spinner
        // included.
        setVisibility(builder.target.getVisibility());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(visibilitySync);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(visibilitySync);
        super.onDetachedFromWindow();
    }

    private void applyLoadingState() {
        L.ti("BBAELoading", "showLoadingReal", builder.target, loading, loaderAttached);
        View target = builder.target;
        if (target == null || !loaderAttached) {
            return;
        }
        boolean isLoading = loading;
        boolean enable = !isLoading;
        if (target instanceof TextView) {
            // Spinner visibility marks the previous state, so text is saved only on entering
            // loading. With hideText and the text "Buy", show saves "Buy" and blanks it, a second
            // show keeps "Buy" saved, and dismiss writes "Buy" back.
            boolean wasLoading = progressBar.getVisibility() == VISIBLE;
            if (isLoading && !wasLoading) {
                savedText = ((TextView) target).getText();
            }
            if (builder.hideText && (isLoading || wasLoading)) {
                ((TextView) target).setText(isLoading ? "" : savedText);
            }
        }
        target.setEnabled(enable);
        target.setAlpha(isLoading ? builder.loadingAlpha : originalAlpha);
        progressBar.setVisibility(isLoading ? VISIBLE : GONE);
    }

    public void prepareLoading() {
        if (builder.target == null) return;
        // isShown is false until the target and all its ancestors are visible and attached; the
        // post runs only after the target is attached, so hidden targets are wrapped later.
        if (builder.target.isShown()) {
            attachLoader();
        } else {
            builder.target.post(this::attachLoader);
        }
    }

    private void attachLoader() {
        View view;
        Iterator it = pendingViews.iterator();
        while (it.hasNext()) {
            // Cleared references are pruned during the scan. A match means the target was released
            // or dismissed first, so its entry is consumed and no wrap happens.
            if ((view = (View) ((WeakReference) it.next()).get()) == null) {
                it.remove();
                continue;
            }
            if (view == builder.target) {
                it.remove();
                return;
            }
        }

        view = builder.target;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) return;

        ViewGroup parentGroup = (ViewGroup) parent;
        int index = findIndexOfChild(parentGroup, view);
        if (index == -1) {
            return;
        }
        // The original params give the wrapper the target's exact slot and are used again to put
        // the target back on release.
        originalLayoutParams = view.getLayoutParams();
        if (null == originalLayoutParams) {
            return;
        }
        //先获取原图的alpha
        originalAlpha = view.getAlpha();
        //然后把原图从父view上拿掉
        parentGroup.removeViewAt(index);

        //用原图的LP来创建新LP给loading view使用
        LayoutParams lp = new LayoutParams(originalLayoutParams);
        // Overload resolution picks the constructor taking ViewGroup.LayoutParams, which copies
        // only width and height, so margins stay on the wrapper and are not applied twice; a size
        // of 0 is replaced by the measured size.
        if (lp.width == 0) {
            lp.width = view.getWidth();
        }
        if (lp.height == 0) {
            lp.height = view.getHeight();
        }

        //把原图加入到自己
        addView(view, lp);

        //初始化一个loading占位
        progressBar = new ProgressBar(view.getContext());
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.rotate_loading));
        // A tint list takes precedence over a single colour, and a tint colour of 0 counts as
        // unset.
        if (builder.tintColorList != null) {
            progressBar.setIndeterminateTintList(builder.tintColorList);
        } else if (builder.tintColor != 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(builder.tintColor));
        }
        progressBar.setVisibility(GONE);
        // The size is already in pixels and the cast truncates: the default 14 dp at density 2.75
        // is 38.5, which gives 38 px.
        RelativeLayout.LayoutParams loadingCenterLp = new RelativeLayout.LayoutParams((int) builder.size, (int) builder.size);
        if (builder.layoutConsumer == null) {
            // A supplied consumer replaces the centring rule instead of adding to it.
            loadingCenterLp.addRule(CENTER_IN_PARENT, -1);
        } else {
            builder.layoutConsumer.accept(loadingCenterLp);
        }
        addView(progressBar, loadingCenterLp);

        //把自己加入到父view中来
        parentGroup.addView(this, index, originalLayoutParams);

        // releaseLoading later returns this id to the target; until then the target has none.
        setId(view.getId());
        //将原view的id转移到自己身上，这个时候父view中的id是自己
        view.setId(NO_ID);
        // A hidden target posts attachLoader in the constructor, and a later show posts
        // applyLoadingState to the same target queue, so the attach runs first and this flag is
        // already set.
        loaderAttached = true;
    }

    //release就是LoadingView不见，然后恢复原状
    public void releaseLoading(View target) {
        // This runs synchronously because showLoading(false) never takes the posted branch, so
        // text, alpha and enabled state are restored before the views move.
        dismiss();

        View originalView = builder.target;
        ViewParent parent = getParent();
        if (target != originalView || !(parent instanceof ViewGroup)) return;

        ViewGroup parentGroup = (ViewGroup) parent;

        //找到自己的位置
        int index = findIndexOfChild(parentGroup, this);

        //然后把自己拿掉，并且把原view拿出子view并插入发现自己的位置
        if (index != -1) {
            // The target must leave the wrapper first, because adding a view that still has a
            // parent throws IllegalStateException. The wrapper stays empty afterwards, so a later
            // with() builds a new one.
            removeAllViews();
            parentGroup.removeViewAt(index);
            originalView.setId(getId());
            parentGroup.addView(originalView, index, originalLayoutParams);
        }
    }

    public BBAELoading show() {
        showLoading(true);
        return this;
    }

    public void showLoading(boolean b, long delayedMillis) {
        handler.removeCallbacks(showRunnable);
        loading = b;
        handler.postDelayed(showRunnable, delayedMillis);
    }

    public void showLoading(boolean b) {
        handler.removeCallbacks(showRunnable);
        loading = b;
        View view = builder.target;
        // Only a show on a hidden target is deferred through the target's post. removeCallbacks
        // does not cancel that posted run, but the run reads the latest flag.
        if (b && view != null && !view.isShown()) {
            view.post(this::applyLoadingState);
        } else {
            applyLoadingState();
        }
    }

    public void dismiss() {
        showLoading(false);
    }

    public void dismiss(long delayedMillis) {
        showLoading(false, delayedMillis);
    }

    private int findIndexOfChild(ViewGroup parent, View target) {
        for (int i = parent.getChildCount() - 1; i >= 0; --i) {
            if (target == parent.getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Collects spinner settings before build; the size is converted to pixels as soon as it is
     * set, using the target's display metrics.
     */
    public final static class Builder {
        private final View target;
        private float size;
        private boolean hideText;
        private float loadingAlpha;
        private Consumer layoutConsumer;
        private int tintColor;
        private ColorStateList tintColorList;

        public Builder(@NonNull View target) {
            L.ti("BBAELoading", "Builder", target);
            this.target = target;
            this.size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, target.getResources().getDisplayMetrics());
            this.loadingAlpha = .7f;
        }

        public Builder setSize(float dp) {
            return setSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        }

        public Builder setSize(int unit, float size) {
            this.size = TypedValue.applyDimension(unit, size, target.getResources().getDisplayMetrics());
            return this;
        }

        public Builder setHideText(boolean hide) {
            this.hideText = hide;
            return this;
        }

        public Builder setLoadingAlpha(float loadingAlpha) {
            this.loadingAlpha = loadingAlpha;
            return this;
        }

        public Builder applyLoadingLayoutParams(@NonNull Consumer<RelativeLayout.LayoutParams> onNewLayoutCreated) {
            this.layoutConsumer = onNewLayoutCreated;
            return this;
        }

        public Builder setTintColor(int tintColor) {
            this.tintColor = tintColor;
            return this;
        }

        public Builder setIndeterminateTintList(@NonNull ColorStateList tintColorList) {
            this.tintColorList = tintColorList;
            return this;
        }

        public BBAELoading build() {
            // An existing wrapper is returned unchanged, and this builder's settings are ignored.
            if (target.getParent() instanceof BBAELoading) {
                return (BBAELoading) target.getParent();
            }
            return new BBAELoading(this);
        }

        public BBAELoading show() {
            return build().show();
        }
    }
}
