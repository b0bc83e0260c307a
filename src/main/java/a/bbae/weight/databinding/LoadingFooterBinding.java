/*
 * Binds the loading footer layout, a progress bar and a text view under a LinearLayout root, to
 * typed fields. inflate creates the views and passes the root to bind. bind finds both children by
 * ID, throws naming the first one that is missing, and otherwise returns an immutable holder over
 * the root and the two children.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    private LoadingFooterBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull TextView textView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the footer's own root, which bind then casts. The
        // parent only supplies LayoutParams, and it is attached afterwards only on request, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.loading_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingFooterBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // The progress bar is checked first, so if both children are absent the message names only
        // progress_bar.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after both lookups succeed, so a wrong root type
            // throws ClassCastException only when the children are present.
            return new LoadingFooterBinding((LinearLayout) rootView, progressBar, textView);
        }
        // The ID is resolved to a readable resource name for the exception text, for example one
        // ending in id/textView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
