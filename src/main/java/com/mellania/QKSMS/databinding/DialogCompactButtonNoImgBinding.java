/*
 * Binds a dialog with a LinearLayout root that holds cancel and OK buttons, a content_view
 * FrameLayout, and a top image inside an image container. inflate loads the layout and calls bind.
 * bind requires all five children, including the image and its container, and throws naming the
 * first absent one. It uses the same ids as DialogCompactButtonBinding, but here cancelBtn is a
 * Button and the root is a LinearLayout.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.view.RoundImageView;

public final class DialogCompactButtonNoImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as Button, so a layout whose cancel_btn is some other view class fails
   * with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final FrameLayout dialogImageContainer;

  @NonNull
  public final RoundImageView horizontalTopImage;

  @NonNull
  public final Button okBtn;

  private DialogCompactButtonNoImgBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn, @NonNull FrameLayout contentView,
      @NonNull FrameLayout dialogImageContainer, @NonNull RoundImageView horizontalTopImage,
      @NonNull Button okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentView = contentView;
    this.dialogImageContainer = dialogImageContainer;
    this.horizontalTopImage = horizontalTopImage;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompactButtonNoImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompactButtonNoImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the dialog root; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_compact_button_no_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompactButtonNoImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id on the lookup that failed, so the first missing view in lookup order is
    // the one reported.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a LinearLayout here, unlike the FrameLayout root that
      // DialogCompactButtonBinding expects for the same ids.
      return new DialogCompactButtonNoImgBinding((LinearLayout) rootView, cancelBtn, contentView,
          dialogImageContainer, horizontalTopImage, okBtn);
    }
    // This is reached only after a break; the failing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
