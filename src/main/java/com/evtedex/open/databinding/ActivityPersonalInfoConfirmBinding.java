/*
 * Wraps the activity_personal_info_confirm view tree and keeps direct references to its root
 * LinearLayout and four child views, so callers reach them without repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each child by id and creates
 * the instance only when all four exist; otherwise it throws. All fields are final, so one binding
 * always refers to the same views.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public final class ActivityPersonalInfoConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout personalInfoConfirmContentLn;

  @NonNull
  public final AccountButton personalInfoConfirmNext;

  @NonNull
  public final TextView personalInfoConfirmTipTv;

  @NonNull
  public final TextView personalInfoPreviewTip;

  private ActivityPersonalInfoConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout personalInfoConfirmContentLn,
      @NonNull AccountButton personalInfoConfirmNext, @NonNull TextView personalInfoConfirmTipTv,
      @NonNull TextView personalInfoPreviewTip) {
    this.rootView = rootView;
    this.personalInfoConfirmContentLn = personalInfoConfirmContentLn;
    this.personalInfoConfirmNext = personalInfoConfirmNext;
    this.personalInfoConfirmTipTv = personalInfoConfirmTipTv;
    this.personalInfoPreviewTip = personalInfoPreviewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root view gets no layout params from a parent, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the parent only supplies layout params and the
    // explicit addView below does the attaching; passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_personal_info_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step assigns id before searching, so on a break id still names the view that was not
    // found; e.g. if personal_info_confirm_next is absent, id equals
    // R.id.personal_info_confirm_next and the two later lookups are skipped.
    missingId: {
      id = R.id.personal_info_confirm_content_ln;
      LinearLayout personalInfoConfirmContentLn = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoConfirmContentLn == null) {
        break missingId;
      }

      id = R.id.personal_info_confirm_next;
      AccountButton personalInfoConfirmNext = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoConfirmNext == null) {
        break missingId;
      }

      id = R.id.personal_info_confirm_tip_tv;
      TextView personalInfoConfirmTipTv = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoConfirmTipTv == null) {
        break missingId;
      }

      id = R.id.personal_info_preview_tip;
      TextView personalInfoPreviewTip = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoPreviewTip == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPersonalInfoConfirmBinding((LinearLayout) rootView,
          personalInfoConfirmContentLn, personalInfoConfirmNext, personalInfoConfirmTipTv,
          personalInfoPreviewTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
