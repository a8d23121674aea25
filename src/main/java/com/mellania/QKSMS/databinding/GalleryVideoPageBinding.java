/*
 * Wraps the gallery_video_page layout, whose root view is an ExoPlayer PlayerView. Root and video
 * are the same object, so calls through either one act on a single player view. A binding is
 * created either through inflate followed by bind, or through bind alone on an existing view.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mellania.QKSMS.R;

public final class GalleryVideoPageBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView video;

  private GalleryVideoPageBinding(@NonNull PlayerView rootView, @NonNull PlayerView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned unattached for the caller to add; true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.gallery_video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryVideoPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    PlayerView view = (PlayerView) rootView;
    return new GalleryVideoPageBinding(view, view);
  }
}
