/*
 * Binds a dialog frame under a FrameLayout root. It holds a cancel image, an OK button, a top
 * image with its container, and a content_view that is exposed with its FrameLayout type. inflate
 * loads the layout and calls bind. bind resolves the five children in a fixed order and throws on
 * the first one missing, so an instance always has every field set.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.view.RoundImageView;

public final class DialogCompactButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout dialogImageContainer;

  @NonNull
  public final RoundImageView horizontalTopImage;

  @NonNull
  public final Button okBtn;

  private DialogCompactButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull FrameLayout contentView, @NonNull FrameLayout dialogImageContainer,
      @NonNull RoundImageView horizontalTopImage, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentView = contentView;
    this.dialogImageContainer = dialogImageContainer;
    this.horizontalTopImage = horizontalTopImage;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompactButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompactButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from parent while
    // inflate still returns the dialog root itself.
    View root = inflater.inflate(R.layout.dialog_compact_button, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompactButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is cancel_btn, content_view, dialog_image_container, horizontal_top_image,
    // ok_btn. If both ok_btn and cancel_btn are absent, the error names cancel_btn.
    missingId: {
      id = R.id.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialog_image_container;
      FrameLayout dialogImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_top_image;
      RoundImageView horizontalTopImage = ViewBindings.findChildViewById(rootView, id);
      if (horizontalTopImage == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // All five views exist; the root must be a FrameLayout for this cast to succeed.
      return new DialogCompactButtonBinding((FrameLayout) rootView, cancelBtn, contentView,
          dialogImageContainer, horizontalTopImage, okBtn);
    }
    // getResourceName resolves the id left by the break into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
