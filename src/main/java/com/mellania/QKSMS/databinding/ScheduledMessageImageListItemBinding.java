/*
 * Wraps the scheduled_message_image_list_item layout, whose FrameLayout root holds one ImageView,
 * and exposes that image as thumbnail. With only one view to find, bind checks it directly,
 * without a label or an id variable.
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

public final class ScheduledMessageImageListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  private ScheduledMessageImageListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledMessageImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledMessageImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; addView attaches the root afterwards when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.scheduled_message_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledMessageImageListItemBinding bind(@NonNull View rootView) {
    // There is no id variable, so the error path below repeats R.id.thumbnail to name the missing
    // view.
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail);
    if (thumbnail == null) {
      String missingId = rootView.getResources().getResourceName(R.id.thumbnail);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new ScheduledMessageImageListItemBinding((FrameLayout) rootView, thumbnail);
  }
}
