/*
 * Binds the fragment_gallery_album layout. The inflate overloads build the view tree and pass its
 * root to bind. bind finds the album list, the empty-state guideline and two text views by ID and
 * wraps them with the root in one immutable object. A missing child stops bind with a
 * NullPointerException naming it, so callers never get a partly filled binding. The root must be a
 * ConstraintLayout and is exposed both through getRoot and as rootLayout.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class FragmentGalleryAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumListView;

  @NonNull
  public final Guideline guideEmptyStart;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final TextView partAccessTipsTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private FragmentGalleryAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumListView, @NonNull Guideline guideEmptyStart,
      @NonNull TextView noDataView, @NonNull TextView partAccessTipsTextView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.albumListView = albumListView;
    this.guideEmptyStart = guideEmptyStart;
    this.noDataView = noDataView;
    this.partAccessTipsTextView = partAccessTipsTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so the inflater uses parent only for layout params and
    // returns the root itself; addView then does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID of the first view not
    // found, in the order listed below.
    missingId: {
      id = R.id.album_list_view;
      RecyclerView albumListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (albumListView == null) {
        break missingId;
      }

      id = R.id.guide_empty_start;
      Guideline guideEmptyStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEmptyStart == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      TextView noDataView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.part_access_tips_text_view;
      TextView partAccessTipsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partAccessTipsTextView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only among
      // descendants; rootLayout and rootView end up as the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new FragmentGalleryAlbumBinding((ConstraintLayout) rootView, albumListView,
          guideEmptyStart, noDataView, partAccessTipsTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
