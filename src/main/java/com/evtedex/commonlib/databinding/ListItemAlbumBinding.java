/*
 * Binds the list_item_album layout: a LinearLayout root holding an album name TextView and an
 * ImageView. inflate creates the view tree and passes it to bind, which looks up both children by
 * id and builds the binding, or throws if either is absent.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ListItemAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumNameTextView;

  @NonNull
  public final ImageView imageView;

  private ListItemAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView albumNameTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.albumNameTextView = albumNameTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout params; when attachToParent is
    // true the view is added here, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlbumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id still set to the id that was not found, for example R.id.image_view when only
    // the image is missing.
    missingId: {
      id = R.id.album_name_text_view;
      TextView albumNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (albumNameTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ListItemAlbumBinding((LinearLayout) rootView, albumNameTextView, imageView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
