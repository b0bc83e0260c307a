/*
 * Binds the views of the activity_regional_select layout. These are a search row with input, icon
 * and clear button, and a RecyclerView list with an index view, index bubble and sticky section
 * title. There is also a state area with an icon, message, retry text and progress bar. The layout
 * is inflated without attaching, optionally added to a parent, and bind then resolves each child
 * id in turn. The root ConstraintLayout is exposed twice, as rootView through getRoot and as
 * rootContainer, and any missing child makes bind throw with that child's resource name.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.login.R;
import com.evtedex.login.present.widget.RegionalIndexBubbleView;
import com.evtedex.widget.view.ListIndexView;

public final class ActivityRegionalSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final RegionalIndexBubbleView indexBubble;

  @NonNull
  public final ListIndexView indexView;

  @NonNull
  public final ImageButton ivSearchClear;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ImageView ivStateIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final TextView tvIndexBubble;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvStateMessage;

  @NonNull
  public final TextView tvStickySectionTitle;

  /**
   * Private, so only bind creates instances. Its four TextView, two ImageView and three
   * ConstraintLayout parameters mean argument order, not type, decides which view lands in which
   * field.
   */
  private ActivityRegionalSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull RegionalIndexBubbleView indexBubble,
      @NonNull ListIndexView indexView, @NonNull ImageButton ivSearchClear,
      @NonNull ImageView ivSearchIcon, @NonNull ImageView ivStateIcon,
      @NonNull ProgressBar pbLoading, @NonNull ConstraintLayout rootContainer,
      @NonNull RecyclerView rv, @NonNull ConstraintLayout searchContainer,
      @NonNull LinearLayout stateContainer, @NonNull TextView tvIndexBubble,
      @NonNull TextView tvRetry, @NonNull TextView tvStateMessage,
      @NonNull TextView tvStickySectionTitle) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.indexBubble = indexBubble;
    this.indexView = indexView;
    this.ivSearchClear = ivSearchClear;
    this.ivSearchIcon = ivSearchIcon;
    this.ivStateIcon = ivStateIcon;
    this.pbLoading = pbLoading;
    // Holds the same object as rootView, because bind passes the root for both.
    this.rootContainer = rootContainer;
    this.rv = rv;
    this.searchContainer = searchContainer;
    this.stateContainer = stateContainer;
    this.tvIndexBubble = tvIndexBubble;
    this.tvRetry = tvRetry;
    this.tvStateMessage = tvStateMessage;
    this.tvStickySectionTitle = tvStickySectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionalSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionalSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below runs only when asked and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_regional_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionalSelectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Fourteen children are looked up in the listed order, and the first null one ends the search.
    // For example, if tv_retry and tv_state_message are both absent, the message names tv_retry.
    missingId: {
      id = R.id.et_search_input;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.index_bubble;
      RegionalIndexBubbleView indexBubble = ViewBindings.findChildViewById(rootView, id);
      if (indexBubble == null) {
        break missingId;
      }

      id = R.id.index_view;
      ListIndexView indexView = ViewBindings.findChildViewById(rootView, id);
      if (indexView == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageButton ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_state_icon;
      ImageView ivStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStateIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast rather than searched for among the
      // children; a root of another type fails here with a ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_container;
      // A second ConstraintLayout found among the descendants, separate from the root, so its type
      // alone cannot distinguish it from rootContainer.
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.tv_index_bubble;
      TextView tvIndexBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexBubble == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_state_message;
      TextView tvStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvStateMessage == null) {
        break missingId;
      }

      id = R.id.tv_sticky_section_title;
      TextView tvStickySectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickySectionTitle == null) {
        break missingId;
      }

      // rootView is passed both first and as rootContainer; keep the arguments aligned with the
      // constructor's parameter order.
      return new ActivityRegionalSelectBinding((ConstraintLayout) rootView, etSearchInput,
          indexBubble, indexView, ivSearchClear, ivSearchIcon, ivStateIcon, pbLoading,
          rootContainer, rv, searchContainer, stateContainer, tvIndexBubble, tvRetry, tvStateMessage,
          tvStickySectionTitle);
    }
    // Runs only after a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
