/*
 * Holds typed references to the views of the contact_chip layout, whose root is a RelativeLayout.
 * inflate inflates that layout and hands the root to bind. bind finds avatar, content and name by
 * id, takes container from the root itself, and throws with the resource name of the first id it
 * cannot find.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.AvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ContactChipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final QkTextView name;

  /**
   * Private; only bind builds instances, after each lookup has succeeded, so no field holds null.
   */
  private ContactChipBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView avatar,
      @NonNull RelativeLayout container, @NonNull LinearLayout content,
      @NonNull QkTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.content = content;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the chip root that bind needs; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.contact_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactChipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // container is the root view cast, not a lookup, so it is the same object as rootView and
      // getRoot(). The cast leaves id unchanged, and a root of another type gives
      // ClassCastException instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      QkTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ContactChipBinding((RelativeLayout) rootView, avatar, container, content, name);
    }
    // Reached only by a break, with id at the failed lookup. For example, a layout without content
    // reports the content id, and the name lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
