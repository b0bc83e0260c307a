/*
 * Holds typed references to the item_margin_call layout: a ConstraintLayout root with a
 * GrilleLinearLayout container, an icon-font text view and two text views. The inflate overloads
 * funnel into bind, which searches for the four children in declaration order. It returns a
 * binding only when all four are present, and otherwise throws NullPointerException naming the
 * first id it could not find. Every field is final and is set once in the private constructor, so
 * a binding keeps the same view instances for its whole life.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.view.GrilleLinearLayout;
import com.evtedex.commonlib.view.IconfontTextView;

/**
 * View Binding for item_margin_call.
 */
public final class ItemMarginCallBinding implements ViewBinding {
  /**
   * rootView is the ConstraintLayout that getRoot returns; it is not one of the children found by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * GrilleLinearLayout belongs to this module's view package, so the view under content_lin in
   * this layout must be that class.
   */
  @NonNull
  public final GrilleLinearLayout contentLin;

  @NonNull
  public final IconfontTextView itemRightIcon;

  @NonNull
  public final TextView texName;

  @NonNull
  public final TextView texRestriction;

  private ItemMarginCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull GrilleLinearLayout contentLin, @NonNull IconfontTextView itemRightIcon,
      @NonNull TextView texName, @NonNull TextView texRestriction) {
    this.rootView = rootView;
    this.contentLin = contentLin;
    this.itemRightIcon = itemRightIcon;
    this.texName = texName;
    this.texRestriction = texRestriction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarginCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarginCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, and the separate addView does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_margin_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarginCallBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_lin;
      // A null result means no such child exists, and control jumps to the throw with id still
      // holding R.id.content_lin.
      GrilleLinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      id = R.id.tex_name;
      TextView texName = ViewBindings.findChildViewById(rootView, id);
      if (texName == null) {
        break missingId;
      }

      id = R.id.tex_restriction;
      TextView texRestriction = ViewBindings.findChildViewById(rootView, id);
      if (texRestriction == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type shows up
      // as ClassCastException and not as a missing-view error.
      return new ItemMarginCallBinding((ConstraintLayout) rootView, contentLin, itemRightIcon,
          texName, texRestriction);
    }
    // The resource name gives a readable id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
