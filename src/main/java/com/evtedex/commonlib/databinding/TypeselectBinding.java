/*
 * Binds typeselect, a LinearLayout root holding six required children: faq and title texts, an
 * image, a list, a hint container and a plain view. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up the children in a fixed order and stops at
 * the first missing id, throwing a NullPointerException with its resource name. Otherwise it
 * returns a binding whose final fields hold every child.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class TypeselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faq;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RelativeLayout relHinttext;

  @NonNull
  public final TextView title;

  /**
   * Declared as plain View, so any widget carrying view_top_ext satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewTopExt;

  private TypeselectBinding(@NonNull LinearLayout rootView, @NonNull TextView faq,
      @NonNull ImageView img, @NonNull ListView listview, @NonNull RelativeLayout relHinttext,
      @NonNull TextView title, @NonNull View viewTopExt) {
    this.rootView = rootView;
    this.faq = faq;
    this.img = img;
    this.listview = listview;
    this.relHinttext = relHinttext;
    this.title = title;
    this.viewTopExt = viewTopExt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the parent only supplies layout params, and attaching is
    // handled below when requested.
    View root = inflater.inflate(R.layout.typeselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeselectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, which is what lets the shared error path name whichever
      // child was absent.
      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.rel_hinttext;
      RelativeLayout relHinttext = ViewBindings.findChildViewById(rootView, id);
      if (relHinttext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_top_ext;
      // Last required child; reaching the return below means all six lookups found a view.
      View viewTopExt = ViewBindings.findChildViewById(rootView, id);
      if (viewTopExt == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TypeselectBinding((LinearLayout) rootView, faq, img, listview, relHinttext, title,
          viewTopExt);
    }
    // Example: if listview is absent, faq and img were found, id equals R.id.listview, and the
    // message names it while the remaining lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
