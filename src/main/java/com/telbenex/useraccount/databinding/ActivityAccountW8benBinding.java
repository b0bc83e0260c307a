/*
 * Wraps the activity_account_w8ben layout's root LinearLayout and five required child views in one
 * object, so callers reach them as typed fields. Either inflate overload inflates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up each child
 * by id in a fixed order and either builds the holder or throws, naming the first id it could not
 * find. Every field is final and set once in the private constructor, so a holder always points at
 * the one view tree it was bound to.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ActivityAccountW8benBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView accountSetRoot;

  @NonNull
  public final AppCompatButton btnPreview;

  @NonNull
  public final ShapeLinearLayout llList;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvNoticeDetail;

  private ActivityAccountW8benBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView accountSetRoot, @NonNull AppCompatButton btnPreview,
      @NonNull ShapeLinearLayout llList, @NonNull TextView tvContactSupport,
      @NonNull TextView tvNoticeDetail) {
    this.rootView = rootView;
    this.accountSetRoot = accountSetRoot;
    this.btnPreview = btnPreview;
    this.llList = llList;
    this.tvContactSupport = tvContactSupport;
    this.tvNoticeDetail = tvNoticeDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountW8benBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root stays detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountW8benBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand below. inflate with attach true
    // would return the parent rather than the layout's root, and bind needs the root. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_account_w8ben, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountW8benBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.account_set_root;
      NestedScrollView accountSetRoot = ViewBindings.findChildViewById(rootView, id);
      if (accountSetRoot == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      AppCompatButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.ll_list;
      ShapeLinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tv_notice_detail;
      TextView tvNoticeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAccountW8benBinding((LinearLayout) rootView, accountSetRoot, btnPreview,
          llList, tvContactSupport, tvNoticeDetail);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
