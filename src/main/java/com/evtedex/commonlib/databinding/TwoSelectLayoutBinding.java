/*
 * Binds two_select_layout, a LinearLayout root holding two RadioButtons and a title TextView.
 * inflate builds the tree from the layout resource and hands the root to bind. bind looks up the
 * three children in the order select_one, select_two, tv_title and stops at the first that is
 * missing, throwing a NullPointerException with that id's resource name. Once built, the binding's
 * fields never change.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class TwoSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton selectOne;

  @NonNull
  public final RadioButton selectTwo;

  @NonNull
  public final TextView tvTitle;

  private TwoSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton selectOne,
      @NonNull RadioButton selectTwo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.selectOne = selectOne;
    this.selectTwo = selectTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next line so the parent can supply layout params without the
    // view being added twice.
    View root = inflater.inflate(R.layout.two_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view found under this id but of a type other than RadioButton throws ClassCastException
      // on this assignment rather than being reported as missing.
      id = R.id.select_one;
      RadioButton selectOne = ViewBindings.findChildViewById(rootView, id);
      if (selectOne == null) {
        break missingId;
      }

      id = R.id.select_two;
      RadioButton selectTwo = ViewBindings.findChildViewById(rootView, id);
      if (selectTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException even when all three
      // children were found.
      return new TwoSelectLayoutBinding((LinearLayout) rootView, selectOne, selectTwo, tvTitle);
    }
    // If, for example, select_two is missing, tv_title is never looked up and the message names
    // select_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
