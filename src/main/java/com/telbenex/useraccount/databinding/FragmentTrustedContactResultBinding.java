/*
 * Binds the fragment_trusted_contact_result layout, whose root is a ConstraintLayout rather than a
 * LinearLayout. inflate creates the tree and passes the root to bind. bind finds four required
 * children in the order box_content, btn_modify, btn_withdraw, scroll_content. If any lookup comes
 * back null, it throws, naming the first one absent.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FragmentTrustedContactResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout boxContent;

  @NonNull
  public final Button btnModify;

  /**
   * Declared as TextView, so only TextView methods are available without a cast; if the view under
   * btn_withdraw is not a TextView, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * Only bind calls this, so every field is known to be non-null.
   */
  private FragmentTrustedContactResultBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout boxContent, @NonNull Button btnModify, @NonNull TextView btnWithdraw,
      @NonNull ScrollView scrollContent) {
    this.rootLayout = rootLayout;
    this.boxContent = boxContent;
    this.btnModify = btnModify;
    this.btnWithdraw = btnWithdraw;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTrustedContactResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedContactResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and attachToParent is applied by hand below, so the
    // value passed to bind is always this layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trusted_contact_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedContactResultBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    missingId: {
      id = R.id.box_content;
      LinearLayout boxContent = ViewBindings.findChildViewById(rootView, id);
      if (boxContent == null) {
        break missingId;
      }

      id = R.id.btn_modify;
      Button btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new FragmentTrustedContactResultBinding((ConstraintLayout) rootView, boxContent,
          btnModify, btnWithdraw, scrollContent);
    }
    // id still holds the lookup that failed; for example, it is R.id.scroll_content when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
