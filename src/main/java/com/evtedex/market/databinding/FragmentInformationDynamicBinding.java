/*
 * Gives typed access to the views of the fragment_information_dynamic layout. inflate builds the
 * tree, bind finds each required child by id, and the private constructor stores the results, so a
 * returned binding always has every field filled. The FrameLayout root appears twice, as rootView
 * (through getRoot) and as fram, and both refer to the same object.
 */
package com.evtedex.market.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class FragmentInformationDynamicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton dynamicBtn;

  @NonNull
  public final FrameLayout fram;

  @NonNull
  public final BBAEPageListView informationListview;

  @NonNull
  public final SwipeRefreshLayout informationPtrLayout;

  @NonNull
  public final ProgressBar loadingScrollView;

  private FragmentInformationDynamicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton dynamicBtn, @NonNull FrameLayout fram,
      @NonNull BBAEPageListView informationListview,
      @NonNull SwipeRefreshLayout informationPtrLayout,
      @NonNull ProgressBar loadingScrollView) {
    this.rootView = rootView;
    this.dynamicBtn = dynamicBtn;
    this.fram = fram;
    this.informationListview = informationListview;
    this.informationPtrLayout = informationPtrLayout;
    this.loadingScrollView = loadingScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching waits
    // until after inflation. So when attachToParent is true, parent must not be null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_information_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationDynamicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves id naming the first view
    // not found, in the order written. For example, if both information_listview and
    // loadingScrollView are absent, the message names information_listview.
    missingId: {
      id = R.id.dynamic_btn;
      ImageButton dynamicBtn = ViewBindings.findChildViewById(rootView, id);
      if (dynamicBtn == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup. A root that is not a FrameLayout throws
      // ClassCastException here, after dynamic_btn has already been found.
      FrameLayout fram = (FrameLayout) rootView;

      id = R.id.information_listview;
      BBAEPageListView informationListview = ViewBindings.findChildViewById(rootView, id);
      if (informationListview == null) {
        break missingId;
      }

      id = R.id.information_ptr_layout;
      SwipeRefreshLayout informationPtrLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationPtrLayout == null) {
        break missingId;
      }

      id = R.id.loadingScrollView;
      ProgressBar loadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loadingScrollView == null) {
        break missingId;
      }

      return new FragmentInformationDynamicBinding((FrameLayout) rootView, dynamicBtn, fram,
          informationListview, informationPtrLayout, loadingScrollView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
