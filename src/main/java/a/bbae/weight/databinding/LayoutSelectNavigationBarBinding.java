/*
 * Binds the views of the select navigation bar layout to typed fields so callers need no
 * findViewById. Both inflate overloads create the view tree and pass its root to bind. bind looks
 * up six children by ID in a fixed order, throws on the first one that is absent, and otherwise
 * wraps the root and the children in an immutable holder. The root is reached through getRoot and
 * the children through the public final fields.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class LayoutSelectNavigationBarBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot as ViewBinding
     * requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final Guideline guideTitleEnd;

    @NonNull
    public final Guideline guideTitleStart;

    @NonNull
    public final AppCompatTextView titleEndButton;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final ShapeLinearLayout titleLayout;

    private LayoutSelectNavigationBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView backButton, @NonNull Guideline guideTitleEnd,
            @NonNull Guideline guideTitleStart, @NonNull AppCompatTextView titleEndButton,
            @NonNull TextView titleLabel, @NonNull ShapeLinearLayout titleLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.guideTitleEnd = guideTitleEnd;
        this.guideTitleStart = guideTitleStart;
        this.titleEndButton = titleEndButton;
        this.titleLabel = titleLabel;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to resolve against, and
        // the view stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes become LayoutParams. false
        // makes inflate return the layout's own root rather than parent, which bind needs for its
        // cast. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_select_navigation_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectNavigationBarBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // Each step sets id before it searches, so a break leaves id naming the view that failed.
        // Because the lookups run in this order, only the first missing view is reported even when
        // several are absent.
        missingId: {
            id = R.id.back_button;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.guide_title_end;
            Guideline guideTitleEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideTitleEnd == null) {
                break missingId;
            }

            id = R.id.guide_title_start;
            Guideline guideTitleStart = ViewBindings.findChildViewById(rootView, id);
            if (guideTitleStart == null) {
                break missingId;
            }

            id = R.id.title_end_button;
            AppCompatTextView titleEndButton = ViewBindings.findChildViewById(rootView, id);
            if (titleEndButton == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ShapeLinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The root is cast only after all six children are found. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new LayoutSelectNavigationBarBinding((ConstraintLayout) rootView, backButton,
                    guideTitleEnd, guideTitleStart, titleEndButton, titleLabel, titleLayout);
        }
        // getResourceName turns the numeric ID into a package:type/entry name, so a missing title
        // label gives a message ending in id/title_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
