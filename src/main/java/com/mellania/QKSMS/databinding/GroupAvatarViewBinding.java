/*
 * Binds the views of the group_avatar_view layout inside a container the caller supplies: two
 * AvatarView views and two FrameLayout views. Unlike the inflate-then-bind classes that return
 * their own root, inflate here always attaches, and the container becomes the root instead of an
 * inflated view. bind must therefore run on the ViewGroup that received the layout's views.
 * Lookups search that root's descendants in a fixed order.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.AvatarView;

public final class GroupAvatarViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was bound; it is typed as View because
   * this binding does not create it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatar1;

  @NonNull
  public final FrameLayout avatar1Frame;

  @NonNull
  public final AvatarView avatar2;

  @NonNull
  public final FrameLayout avatar2Frame;

  private GroupAvatarViewBinding(@NonNull View rootView, @NonNull AvatarView avatar1,
      @NonNull FrameLayout avatar1Frame, @NonNull AvatarView avatar2,
      @NonNull FrameLayout avatar2Frame) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar1Frame = avatar1Frame;
    this.avatar2 = avatar2;
    this.avatar2Frame = avatar2Frame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout's views are added straight into it; this explicit
    // check throws before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not
    // needed, since parent is what bind searches.
    inflater.inflate(R.layout.group_avatar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GroupAvatarViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar1;
      AvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar1Frame;
      FrameLayout avatar1Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar1Frame == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar2Frame;
      FrameLayout avatar2Frame = ViewBindings.findChildViewById(rootView, id);
      if (avatar2Frame == null) {
        break missingId;
      }

      return new GroupAvatarViewBinding(rootView, avatar1, avatar1Frame, avatar2, avatar2Frame);
    }
    // For example, if avatar2 and avatar2Frame are both absent, the lookup stops at avatar2 and
    // the message names only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
