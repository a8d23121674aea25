/*
 * Holds typed references to the views of the contact_chip_detailed layout, whose root is a
 * ConstraintLayout. inflate inflates that layout and passes the root to bind. bind finds avatar,
 * delete, info and name by id in that order and takes card from the root itself. It builds an
 * instance only when each lookup succeeds and otherwise throws with the resource name of the first
 * missing id.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.AvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ContactChipDetailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final QkTextView info;

  @NonNull
  public final QkTextView name;

  /**
   * Private and called only from bind. info and name share a type, so swapping their arguments at
   * the call site would still compile but bind the wrong views.
   */
  private ContactChipDetailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull ConstraintLayout card, @NonNull ImageView delete,
      @NonNull QkTextView info, @NonNull QkTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.delete = delete;
    this.info = info;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChipDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactChipDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the chip root rather than the parent; a true
    // attachToParent with a null parent throws from addView below.
    View root = inflater.inflate(R.layout.contact_chip_detailed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactChipDetailedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // card is the root cast, not looked up, so it shares its object with rootView and getRoot().
      // A root that is not a ConstraintLayout throws ClassCastException here, and id is untouched.
      ConstraintLayout card = (ConstraintLayout) rootView;

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.info;
      QkTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      QkTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // card and the cast rootView are the same object, so getRoot() and card refer to one view.
      return new ContactChipDetailedBinding((ConstraintLayout) rootView, avatar, card, delete,
          info, name);
    }
    // Example: if delete is missing, id is still R.id.delete, info and name are never looked up,
    // and the message names delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
