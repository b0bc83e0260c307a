/*
 * Binds the views of the base_footer_content layout into one holder. Both inflate overloads build
 * the view tree from that layout and pass its root to bind. bind looks up the frame and the two
 * HintteTextView children by ID and keeps them, together with the LinearLayout root, in final
 * fields. A caller can also pass an already inflated root straight to bind, so a missing child
 * fails the same way on either path.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.HintteTextView;

public final class BaseFooterContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout baseFooterContentFrame;

  @NonNull
  public final HintteTextView textFoot;

  @NonNull
  public final HintteTextView textHead;

  private BaseFooterContentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout baseFooterContentFrame, @NonNull HintteTextView textFoot,
      @NonNull HintteTextView textHead) {
    this.rootView = rootView;
    this.baseFooterContentFrame = baseFooterContentFrame;
    this.textFoot = textFoot;
    this.textHead = textHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFooterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFooterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters and
    // attaching is left to the addView below. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.base_footer_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFooterContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. A break therefore leaves id naming the
    // first child not found. For example, if text_foot is absent, the frame check passes, id
    // becomes R.id.text_foot, and the exception names that resource.
    missingId: {
      id = R.id.base_footer_content_frame;
      FrameLayout baseFooterContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (baseFooterContentFrame == null) {
        break missingId;
      }

      id = R.id.text_foot;
      HintteTextView textFoot = ViewBindings.findChildViewById(rootView, id);
      if (textFoot == null) {
        break missingId;
      }

      id = R.id.text_head;
      HintteTextView textHead = ViewBindings.findChildViewById(rootView, id);
      if (textHead == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BaseFooterContentBinding((LinearLayout) rootView, baseFooterContentFrame, textFoot,
          textHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
