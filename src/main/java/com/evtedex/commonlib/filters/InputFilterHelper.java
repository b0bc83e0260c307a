package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.Spanned;

import com.evtedex.commonlib.interfaces.BI;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * <p>
 * //Description: A helper for checking the underlay filter is passed or not.
 */
public class InputFilterHelper implements InputFilter {

    private final InputFilter[] filters;

    private BI.ICallback<CharSequence> failureCallback;

    /**
     * Remembers a failure so rePassAction runs once per recovery, not on every passing edit.
     */
    private boolean failed = false;

    private final Set exemptions;// the excluded sequence

    private Runnable rePassAction;

    /**
     * the underlay filter will always be called except the exemptions.
     * The failure callback will be invoked if source is not passed.
     *
     * @param callback   failure callback
     * @param exemptions the excluded sequence
     * @param filters    the underlay filter(s)
     */
    public InputFilterHelper(BI.ICallback<CharSequence> callback, Set<CharSequence> exemptions, InputFilter... filters) {
        this.filters = filters;
        this.failureCallback = callback;
        this.exemptions = exemptions;
    }

    public InputFilterHelper(BI.ICallback<CharSequence> callback, InputFilter... filters) {
        this(callback, Sets.newHashSet(new CharSequence[]{"\n"})/*exclude the \n*/, filters);
    }

    public InputFilterHelper(Set<CharSequence> exemptions, InputFilter... filters) {
        this(null, exemptions, filters);
    }

    public InputFilterHelper(InputFilter... filters) {
        this(Sets.newHashSet(new CharSequence[]{"\n"})/*exclude the \n*/, filters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence in = source.subSequence(start, end);

        // Exact match only; the default set lets a lone "\n" skip every filter.
        if (exemptions.contains(in))
            return null;

        for (InputFilter filter : filters) {
            CharSequence ret = filter.filter(source, start, end, dest, dstart, dend);
            // Any non-null result counts as failure, even a partial accept. The callback gets the
            // would-be text, and the whole edit is dropped.
            if (ret != null) {
                failed = true;
                BI.ICallback.callSafe(failureCallback, FilterUtil.buildFreshText(source, start, end, dest, dstart, dend));
                return "";
            } else if (rePassAction != null && failed) {
                // The first filter that passes fires this, before later filters are checked.
                failed = false;
                rePassAction.run();
            }
        }

        return null;
    }

    public InputFilterHelper setOnFailure(BI.ICallback<CharSequence> failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }

    public InputFilterHelper setOnRePassAction(Runnable rePassAction) {
        this.rePassAction = rePassAction;
        return this;
    }

    /**
     * Lets callers hand this helper to setFilters directly.
     */
    public InputFilter[] toFilters() {
        return new InputFilter[]{this};
    }

}
