/*
 * Binds OptionApplicationActivity's view fields to views found by id under a source view, and
 * routes clicks on the next and retry buttons to the activity's onClickNext and onRetry. The
 * constructor does every lookup at once. ButterKnife's Utils lookups throw when a required id is
 * missing or has the wrong type, and the quoted description names the field in that error. The two
 * clickable views are also kept in this binder so unbind can detach their listeners. unbind may
 * run only once: it nulls every bound field on the activity and clears both listeners, and a
 * second call throws.
 */
package com.telbenex.useraccount.account.activity.option;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptionApplicationActivity_ViewBinding implements Unbinder {
    /**
     * Robust patch hook read by every PatchProxy.proxy check in this class; while no patch claims
     * a method, the method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity receiving the bindings; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private OptionApplicationActivity target;

    /**
     * Kept so unbind can remove the listener after the activity's nextButton field has already
     * been nulled.
     */
    private View nextButtonView;

    /**
     * Kept for the same reason as nextButtonView, for the retry button.
     */
    private View retryButtonView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set or the
     * required lookups throw.
     */
    @UiThread
    public OptionApplicationActivity_ViewBinding(OptionApplicationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionApplicationActivity_ViewBinding(final OptionApplicationActivity target, View source) {
        this.target = target;
        target.llQuestionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question_container, "field 'llQuestionContainer'", LinearLayout.class);
        // The description names both the field and the click method, so an error for a missing id
        // reports both bindings that depend on it.
        View nextbutton = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onClickNext'");
        // castView checks that the found view really is an AccountButton and throws with the
        // description if it is not.
        target.nextButton = Utils.castView(nextbutton, R.id.next_button, "field 'nextButton'", AccountButton.class);
        nextButtonView = nextbutton;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable runnable
        // runs on the main thread, so a fast double tap reaches onClickNext once.
        nextbutton.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // When an installed patch handles this click, the activity handler is skipped.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1574, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onClickNext(v);
            }
        });
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // Bound in the same way as the next button, with onRetry as the handler.
        View retry = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onRetry'");
        target.btRetry = Utils.castView(retry, R.id.bt_retry, "field 'btRetry'", Button.class);
        retryButtonView = retry;
        retry.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1575, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onRetry(v);
            }
        });
        target.linRetry = Utils.findRequiredViewAsType(source, R.id.lin_retry, "field 'linRetry'", LinearLayout.class);
        target.tvChooseTip = Utils.findRequiredViewAsType(source, R.id.choose_tip, "field 'tvChooseTip'", TextView.class);
        target.tvReqMarginTip = Utils.findRequiredViewAsType(source, R.id.tv_req_margin_tip, "field 'tvReqMarginTip'", TextView.class);
        target.rbtnLevel2 = Utils.findRequiredViewAsType(source, R.id.rbtn_level2, "field 'rbtnLevel2'", RadioButton.class);
        target.rbtnLevel3 = Utils.findRequiredViewAsType(source, R.id.rbtn_level3, "field 'rbtnLevel3'", RadioButton.class);
        target.rbtnLevel4 = Utils.findRequiredViewAsType(source, R.id.rbtn_level4, "field 'rbtnLevel4'", RadioButton.class);
        target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level2, "field 'tvLevel2'", TextView.class);
        target.tvLevel3 = Utils.findRequiredViewAsType(source, R.id.tv_level3, "field 'tvLevel3'", TextView.class);
        target.tvLevel4 = Utils.findRequiredViewAsType(source, R.id.tv_level4, "field 'tvLevel4'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_level, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A patch that claims unbind replaces this whole teardown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local copy keeps access to the activity after the binder's own reference is dropped
        // below.
        OptionApplicationActivity optionapplicationactivity = target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        optionapplicationactivity.llQuestionContainer = null;
        optionapplicationactivity.nextButton = null;
        optionapplicationactivity.rlRoot = null;
        optionapplicationactivity.progressBar = null;
        optionapplicationactivity.btRetry = null;
        optionapplicationactivity.linRetry = null;
        optionapplicationactivity.tvChooseTip = null;
        optionapplicationactivity.tvReqMarginTip = null;
        optionapplicationactivity.rbtnLevel2 = null;
        optionapplicationactivity.rbtnLevel3 = null;
        optionapplicationactivity.rbtnLevel4 = null;
        optionapplicationactivity.tvLevel2 = null;
        optionapplicationactivity.tvLevel3 = null;
        optionapplicationactivity.tvLevel4 = null;
        optionapplicationactivity.mRadioGroup = null;
        // The anonymous listeners capture the activity, so removing them stops these views from
        // holding it after unbind.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }
}
