/*
 * Binds the attachment_image_list_item layout: a FrameLayout root with a detach ImageView, a
 * thumbnail ImageView and a thumbnailBounds FrameLayout. Both inflate overloads create the tree
 * and pass it to bind. bind looks up the three children by id and builds the binding, or throws
 * naming the first missing one.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class AttachmentImageListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView detach;

  @NonNull
  public final ImageView thumbnail;

  /**
   * This is a FrameLayout child, a different view from the root FrameLayout returned by getRoot().
   */
  @NonNull
  public final FrameLayout thumbnailBounds;

  private AttachmentImageListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView detach,
      @NonNull ImageView thumbnail, @NonNull FrameLayout thumbnailBounds) {
    this.rootView = rootView;
    this.detach = detach;
    this.thumbnail = thumbnail;
    this.thumbnailBounds = thumbnailBounds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.attachment_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentImageListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup and is not changed on failure. After a break it holds the id
    // of the missing view, checked in the order detach, thumbnail, thumbnailBounds.
    missingId: {
      id = R.id.detach;
      ImageView detach = ViewBindings.findChildViewById(rootView, id);
      if (detach == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailBounds;
      FrameLayout thumbnailBounds = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBounds == null) {
        break missingId;
      }

      return new AttachmentImageListItemBinding((FrameLayout) rootView, detach, thumbnail,
          thumbnailBounds);
    }
    // For example, if thumbnail and thumbnailBounds are both missing, the lookup stops at
    // thumbnail, so only R.id.thumbnail's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
