/*
 * Binds the PDF screen layout, exposing the PDF viewer view and its progress bar. Either inflate
 * overload inflates the layout and passes the root to bind. bind resolves both children by ID and
 * throws if either is missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar pdfViewPb;

  /**
   * Private, so every instance comes from bind with both views found.
   */
  private ActivityPdfBinding(@NonNull RelativeLayout rootView, @NonNull PDFView pdfView,
      @NonNull ProgressBar pdfViewPb) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.pdfViewPb = pdfViewPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without attaching; attachment waits
    // for the check below.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This is the only ID in the file in camel case (pdfView, not pdf_view); it must match the
      // layout's ID exactly, or the lookup fails.
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.pdf_view_pb;
      ProgressBar pdfViewPb = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewPb == null) {
        break missingId;
      }

      // rootView must be the layout's RelativeLayout root; any other type throws
      // ClassCastException here.
      return new ActivityPdfBinding((RelativeLayout) rootView, pdfView, pdfViewPb);
    }
    // The message names the ID that failed; since lookups stop at the first miss, a missing
    // pdfView hides whether pdf_view_pb exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
