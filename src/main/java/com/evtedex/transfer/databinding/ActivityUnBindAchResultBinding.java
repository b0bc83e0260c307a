/*
 * Binds the activity_un_bind_ach_result layout, whose root is a ConstraintLayout, to a title text
 * view, a ShapeButton, an image view and a result text view. inflate produces the view tree and
 * passes it to bind. bind checks each child in turn and either constructs the binding or throws
 * naming the first absent id.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityUnBindAchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor. A binding never points at views
   * from a different tree.
   */
  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ShapeButton unbindAchInfoBt;

  @NonNull
  public final ImageView unbindAchResultIv;

  @NonNull
  public final TextView unbindAchResultTv;

  private ActivityUnBindAchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtTitle, @NonNull ShapeButton unbindAchInfoBt,
      @NonNull ImageView unbindAchResultIv, @NonNull TextView unbindAchResultTv) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.unbindAchInfoBt = unbindAchInfoBt;
    this.unbindAchResultIv = unbindAchResultIv;
    this.unbindAchResultTv = unbindAchResultTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnBindAchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnBindAchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only informs the root's layout params.
    // Attaching happens through addView so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_un_bind_ach_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnBindAchResultBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, which is what lets the code after the labeled
      // block report the right name. With txt_title present and unbind_ach_info_bt absent, the
      // break leaves id equal to unbind_ach_info_bt.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.unbind_ach_info_bt;
      ShapeButton unbindAchInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchInfoBt == null) {
        break missingId;
      }

      id = R.id.unbind_ach_result_iv;
      ImageView unbindAchResultIv = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchResultIv == null) {
        break missingId;
      }

      id = R.id.unbind_ach_result_tv;
      TextView unbindAchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchResultTv == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after the four lookups. A root of another
      // type throws ClassCastException instead of the missing-view exception.
      return new ActivityUnBindAchResultBinding((ConstraintLayout) rootView, txtTitle,
          unbindAchInfoBt, unbindAchResultIv, unbindAchResultTv);
    }
    // getResourceName maps the stored int back to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
