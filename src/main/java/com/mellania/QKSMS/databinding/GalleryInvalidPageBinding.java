/*
 * Wraps the gallery_invalid_page layout, whose root is a single QkTextView; the binding exposes it
 * only through getRoot and has no child fields.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class GalleryInvalidPageBinding implements ViewBinding {
  @NonNull
  private final QkTextView rootView;

  private GalleryInvalidPageBinding(@NonNull QkTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public QkTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryInvalidPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryInvalidPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.gallery_invalid_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryInvalidPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a QkTextView; no child lookup is done.
    return new GalleryInvalidPageBinding((QkTextView) rootView);
  }
}
