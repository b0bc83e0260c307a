/*
 * Binds the my-assets section layout to typed fields for its eleven required child views under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each child by id in declaration order and stops at the first that is absent, throwing
 * NullPointerException with that id's resource name. Only when all eleven are found does bind call
 * the private constructor, so every public field of a returned instance is non-null.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class PartFragmentMyAssetsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group; setting its visibility applies to each view it references rather
     * than to a single view.
     */
    @NonNull
    public final Group groupTop;

    @NonNull
    public final TextView helpTitleAssets;

    @NonNull
    public final TextView helperBaseLine;

    @NonNull
    public final TextView iconEye;

    @NonNull
    public final TextView labelLeft;

    @NonNull
    public final TextView labelRight;

    /**
     * Declared as plain View, together with splitVertical, so bind accepts any view class under
     * this id.
     */
    @NonNull
    public final View splitHorizontal;

    @NonNull
    public final View splitVertical;

    /**
     * Typed as NumberTextView; the lookup result is cast on assignment, so a view of another class
     * with this id throws ClassCastException inside bind.
     */
    @NonNull
    public final NumberTextView textAssets;

    @NonNull
    public final AppCompatTextView textFloatingProfitAndLoss;

    @NonNull
    public final AppCompatTextView textLeverageRatio;

    /**
     * Private so that instances come only from bind, once every lookup has returned a non-null
     * view.
     */
    private PartFragmentMyAssetsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupTop, @NonNull TextView helpTitleAssets,
            @NonNull TextView helperBaseLine, @NonNull TextView iconEye,
            @NonNull TextView labelLeft, @NonNull TextView labelRight,
            @NonNull View splitHorizontal, @NonNull View splitVertical,
            @NonNull NumberTextView textAssets, @NonNull AppCompatTextView textFloatingProfitAndLoss,
            @NonNull AppCompatTextView textLeverageRatio) {
        this.rootView = rootView;
        this.groupTop = groupTop;
        this.helpTitleAssets = helpTitleAssets;
        this.helperBaseLine = helperBaseLine;
        this.iconEye = iconEye;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
        this.splitHorizontal = splitHorizontal;
        this.splitVertical = splitVertical;
        this.textAssets = textAssets;
        this.textFloatingProfitAndLoss = textFloatingProfitAndLoss;
        this.textLeverageRatio = textLeverageRatio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartFragmentMyAssetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartFragmentMyAssetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets a given parent supply layout params
        // while the returned view stays the layout's own root.
        View root = inflater.inflate(R.layout.part_fragment_my_assets, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartFragmentMyAssetsBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the value left after a break names the view that failed.
        int id;
        missingId: {
        id = R.id.group_top;
        Group groupTop = ViewBindings.findChildViewById(rootView, id);
        if (groupTop == null) {
            break missingId;
        }

        id = R.id.help_title_assets;
        TextView helpTitleAssets = ViewBindings.findChildViewById(rootView, id);
        if (helpTitleAssets == null) {
            break missingId;
        }

        id = R.id.helper_base_line;
        TextView helperBaseLine = ViewBindings.findChildViewById(rootView, id);
        if (helperBaseLine == null) {
            break missingId;
        }

        id = R.id.icon_eye;
        TextView iconEye = ViewBindings.findChildViewById(rootView, id);
        if (iconEye == null) {
            break missingId;
        }

        id = R.id.label_left;
        TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
        if (labelLeft == null) {
            break missingId;
        }

        id = R.id.label_right;
        TextView labelRight = ViewBindings.findChildViewById(rootView, id);
        if (labelRight == null) {
            break missingId;
        }

        // As with split_vertical, the plain View type means this lookup fails only when the id is
        // absent, never on the view's class.
        id = R.id.split_horizontal;
        View splitHorizontal = ViewBindings.findChildViewById(rootView, id);
        if (splitHorizontal == null) {
            break missingId;
        }

        id = R.id.split_vertical;
        View splitVertical = ViewBindings.findChildViewById(rootView, id);
        if (splitVertical == null) {
            break missingId;
        }

        id = R.id.text_assets;
        NumberTextView textAssets = ViewBindings.findChildViewById(rootView, id);
        if (textAssets == null) {
            break missingId;
        }

        id = R.id.text_floating_profit_and_loss;
        AppCompatTextView textFloatingProfitAndLoss = ViewBindings.findChildViewById(rootView, id);
        if (textFloatingProfitAndLoss == null) {
            break missingId;
        }

        id = R.id.text_leverage_ratio;
        AppCompatTextView textLeverageRatio = ViewBindings.findChildViewById(rootView, id);
        if (textLeverageRatio == null) {
            break missingId;
        }

        // The root is cast without a check, so a root that is not a ConstraintLayout throws
        // ClassCastException here after all eleven lookups succeed.
        return new PartFragmentMyAssetsBinding((ConstraintLayout) rootView, groupTop, helpTitleAssets,
                helperBaseLine, iconEye, labelLeft, labelRight, splitHorizontal, splitVertical,
                textAssets, textFloatingProfitAndLoss, textLeverageRatio);
        }
        // Reached only by a break. For example, if text_assets is missing, the eight earlier
        // lookups have passed, id holds R.id.text_assets, and the thrown message ends with that
        // id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
