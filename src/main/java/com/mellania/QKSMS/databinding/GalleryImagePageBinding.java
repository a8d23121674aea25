/*
 * Wraps the gallery_image_page layout, whose root view is itself a PhotoView, so the binding's
 * root and its image field are one object. inflate creates the view and defers to bind, which only
 * checks for null and casts.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.mellania.QKSMS.R;

public final class GalleryImagePageBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView image;

  private GalleryImagePageBinding(@NonNull PhotoView rootView, @NonNull PhotoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryImagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the PhotoView layout params from parent, and the add
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.gallery_image_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryImagePageBinding bind(@NonNull View rootView) {
    // The null check is explicit because no child lookup runs that would fail first. A root that
    // is not a PhotoView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PhotoView view = (PhotoView) rootView;
    return new GalleryImagePageBinding(view, view);
  }
}
