/*
 * Binds one media grid item: a square thumbnail image and a video marker icon under a FrameLayout
 * root. inflate loads the layout and delegates to bind, which resolves the thumbnail first and
 * then the video icon. It throws, naming the first id it cannot find.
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
import com.mellania.QKSMS.common.widget.SquareImageView;

public final class ConversationMediaListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SquareImageView thumbnail;

  @NonNull
  public final ImageView video;

  private ConversationMediaListItemBinding(@NonNull FrameLayout rootView,
      @NonNull SquareImageView thumbnail, @NonNull ImageView video) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationMediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that this returns the item itself; it is attached below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.conversation_media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMediaListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.thumbnail;
      SquareImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ConversationMediaListItemBinding((FrameLayout) rootView, thumbnail, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
