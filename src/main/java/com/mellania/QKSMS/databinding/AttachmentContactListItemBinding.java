/*
 * Wraps the attachment_contact_list_item layout. Its FrameLayout root holds a ConstraintLayout
 * container, a detach ImageView, label and name text views, and a vCardAvatar image. Callers can
 * inflate it on its own or under a parent. Every path ends in bind, which resolves the five
 * children by id and throws a NullPointerException naming the first one missing.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class AttachmentContactListItemBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot(), which returns it typed as
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView detach;

  @NonNull
  public final QkTextView label;

  @NonNull
  public final QkTextView name;

  @NonNull
  public final ImageView vCardAvatar;

  private AttachmentContactListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView detach, @NonNull QkTextView label,
      @NonNull QkTextView name, @NonNull ImageView vCardAvatar) {
    this.rootView = rootView;
    this.container = container;
    this.detach = detach;
    this.label = label;
    this.name = name;
    this.vCardAvatar = vCardAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately means the returned root is
    // always this layout's own view, never the parent. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.attachment_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentContactListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run container, detach, label, name, vCardAvatar. id holds the current one, so when a
    // lookup returns null and breaks out, the code after the block knows which id failed.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detach;
      ImageView detach = ViewBindings.findChildViewById(rootView, id);
      if (detach == null) {
        break missingId;
      }

      id = R.id.label;
      QkTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.name;
      QkTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.vCardAvatar;
      ImageView vCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vCardAvatar == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root is of another type.
      return new AttachmentContactListItemBinding((FrameLayout) rootView, container, detach, label,
          name, vCardAvatar);
    }
    // For example, a layout without label breaks out with id equal to R.id.label, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
