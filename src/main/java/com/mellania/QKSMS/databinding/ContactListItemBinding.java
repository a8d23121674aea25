/*
 * Holds typed references to the views of the contact list item layout so callers can reach them
 * without repeated lookups. A caller gets an instance in one of two ways: by inflating the layout
 * through an inflate overload, or by passing an already inflated root to bind. Both paths end in
 * bind, which resolves each required child by ID and hands them to the private constructor. The
 * fields are final and set once, so a binding describes one inflated view tree for as long as it
 * is kept.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.GroupAvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupAvatarView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final QkTextView index;

  @NonNull
  public final RecyclerView numbers;

  @NonNull
  public final QkTextView subtitle;

  @NonNull
  public final QkTextView title;

  private ContactListItemBinding(@NonNull ConstraintLayout rootView, @NonNull GroupAvatarView avatar,
      @NonNull AppCompatImageView icon, @NonNull QkTextView index, @NonNull RecyclerView numbers,
      @NonNull QkTextView subtitle, @NonNull QkTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.index = index;
    this.numbers = numbers;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so the returned
    // binding wraps the item's own root rather than the parent. Passing true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the ID that failed. As a result, the first missing view in lookup order is the
    // one reported.
    missingId: {
      id = R.id.avatar;
      GroupAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.index;
      QkTextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.numbers;
      RecyclerView numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
        break missingId;
      }

      id = R.id.subtitle;
      QkTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ContactListItemBinding((ConstraintLayout) rootView, avatar, icon, index, numbers,
          subtitle, title);
    }
    // Reached only through a break, so id always holds the failing ID here. getResourceName turns
    // that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
