/*
 * Binds the font_item layout: a FrameLayout root with a LinearLayout content, the QkTextViews ex
 * and name, and the ImageView iv_selected, all required. inflate creates the view detached,
 * optionally adds it to the given parent, and passes it to bind. bind resolves the four children
 * by id and throws, naming the first one missing.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class FontItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final QkTextView ex;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final QkTextView name;

  private FontItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull QkTextView ex, @NonNull ImageView ivSelected, @NonNull QkTextView name) {
    this.rootView = rootView;
    this.content = content;
    this.ex = ex;
    this.ivSelected = ivSelected;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Given a parent, the root takes its layout params but stays detached unless attachToParent is
    // true. A true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.font_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run content, ex, iv_selected, name. If ex and name are both absent, the message
    // names ex, and name is never looked up.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ex;
      QkTextView ex = ViewBindings.findChildViewById(rootView, id);
      if (ex == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.name;
      QkTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the layout's root type; any other root throws
      // ClassCastException even after all four children were found.
      return new FontItemBinding((FrameLayout) rootView, content, ex, ivSelected, name);
    }
    // Reached only through a break. The message carries the full resource name of the failing id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
