/*
 * Wraps the search bar layout: a LinearLayout root holding a clear button, a text field and a
 * search-icon text view. Either inflate overload creates the root from the layout, optionally adds
 * it to a parent, and passes it to bind. bind finds the three children by id and returns a binding
 * that exposes them as fields. A missing child makes bind throw a NullPointerException naming the
 * absent id, and a root of another type fails the cast in bind.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btClear;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView searchPageIconSearch;

  private ViewSearchBinding(@NonNull LinearLayout rootView, @NonNull Button btClear,
      @NonNull EditText etSearch, @NonNull TextView searchPageIconSearch) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.etSearch = etSearch;
    this.searchPageIconSearch = searchPageIconSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; a non-null parent is still used to
    // build the root's layout params, so it sizes correctly once added.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      id = R.id.bt_clear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.search_page_icon_search;
      TextView searchPageIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchPageIconSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout; binding a view of another type passes every lookup and
      // then throws ClassCastException here.
      return new ViewSearchBinding((LinearLayout) rootView, btClear, etSearch, searchPageIconSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
