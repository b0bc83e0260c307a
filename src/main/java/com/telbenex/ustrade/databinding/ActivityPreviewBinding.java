/*
 * Binds the activity_preview layout's RelativeLayout root and its four required children to typed
 * public fields. Either inflate overload creates the tree and hands the root to bind. bind looks
 * up lin, next, progras and scrollview in that order, and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final AccountButton next;

  @NonNull
  public final ProgressBar progras;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private, so the only way to get an instance is through bind after all four lookups succeed.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lin,
      @NonNull AccountButton next, @NonNull ProgressBar progras,
      @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.lin = lin;
    this.next = next;
    this.progras = progras;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching to the parent is done explicitly below, so the
    // returned binding wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Any null lookup leaves its id in id and jumps past the return to the throw, so a second
    // missing view is never checked.
    missingId: {
      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.next;
      AccountButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.progras;
      ProgressBar progras = ViewBindings.findChildViewById(rootView, id);
      if (progras == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root element
      // is another type.
      return new ActivityPreviewBinding((RelativeLayout) rootView, lin, next, progras, scrollview);
    }
    // Converts the leftover id into its full resource name so the exception says which view is
    // absent, for example the name for scrollview when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
