/*
 * Holds typed references to the selectview layout: the FloatLabeledEditText root and the
 * SelectStyleEditView with id editView found beneath it. Both inflate overloads create the tree
 * and hand it to bind, which does the lookup, so every entry path fails the same way when the
 * layout lacks that view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.openaccount.FloatLabeledEditText;
import com.evtedex.commonlib.view.openaccount.SelectStyleEditView;

public final class SelectviewBinding implements ViewBinding {
  @NonNull
  private final FloatLabeledEditText rootView;

  @NonNull
  public final SelectStyleEditView editView;

  @NonNull
  public final FloatLabeledEditText fl;

  private SelectviewBinding(@NonNull FloatLabeledEditText rootView,
      @NonNull SelectStyleEditView editView, @NonNull FloatLabeledEditText fl) {
    this.rootView = rootView;
    this.editView = editView;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FloatLabeledEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the inflated view instead of the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.selectview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Any failed lookup jumps out of the labelled block to one shared error path. Only editView is
    // looked up, so it is the only id that can appear in the message.
    missingId: {
      id = R.id.editView;
      SelectStyleEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      // fl is the root itself rather than a child lookup, so it cannot be missing; getRoot and fl
      // return the same object.
      FloatLabeledEditText fl = (FloatLabeledEditText) rootView;

      return new SelectviewBinding((FloatLabeledEditText) rootView, editView, fl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
