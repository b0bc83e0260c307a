/*
 * Binds a layout whose root is a SwipeBackLayout and which has no looked-up children. inflate
 * creates the view and passes it to bind. bind only checks for null and casts the root. The
 * resulting holder exposes the same SwipeBackLayout through both getRoot and the swipe field.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;
import a.bbae.weight.swipeback.SwipeBackLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SwipebackLayoutBinding implements ViewBinding {
    @NonNull
    private final SwipeBackLayout rootView;

    @NonNull
    public final SwipeBackLayout swipe;

    private SwipebackLayoutBinding(@NonNull SwipeBackLayout rootView,
            @NonNull SwipeBackLayout swipe) {
        this.rootView = rootView;
        this.swipe = swipe;
    }

    @Override
    @NonNull
    public SwipeBackLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipebackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwipebackLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.swipeback_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwipebackLayoutBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException named rootView,
        // since there is no child lookup here that could fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The swipe view is the root itself, so it is cast rather than searched for. A root of
        // another type throws ClassCastException.
        SwipeBackLayout swipe = (SwipeBackLayout) rootView;

        // Both constructor arguments are the same SwipeBackLayout instance.
        return new SwipebackLayoutBinding((SwipeBackLayout) rootView, swipe);
    }
}
