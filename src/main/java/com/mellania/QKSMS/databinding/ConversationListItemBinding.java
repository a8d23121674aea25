/*
 * Binds the conversation list row layout: a ConstraintLayout root holding a group avatar view,
 * title, snippet and date texts, and three ImageViews named locked, pinned and unread. inflate
 * creates the view and passes it to bind, or callers pass an existing row to bind directly. bind
 * resolves the seven children in a fixed order and hands them to the private constructor. The
 * fields are final, so one binding stays tied to one inflated row.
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
import com.mellania.QKSMS.common.widget.GroupAvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ConversationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GroupAvatarView avatars;

  @NonNull
  public final QkTextView date;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final ImageView pinned;

  @NonNull
  public final QkTextView snippet;

  @NonNull
  public final QkTextView title;

  @NonNull
  public final ImageView unread;

  /**
   * Private, so every instance comes from bind with all seven children already found.
   */
  private ConversationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GroupAvatarView avatars, @NonNull QkTextView date, @NonNull ImageView locked,
      @NonNull ImageView pinned, @NonNull QkTextView snippet, @NonNull QkTextView title,
      @NonNull ImageView unread) {
    this.rootView = rootView;
    this.avatars = avatars;
    this.date = date;
    this.locked = locked;
    this.pinned = pinned;
    this.snippet = snippet;
    this.title = title;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root to parent only when attachToParent is true. A
    // null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.conversation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the failing ID. For example, a row missing both
    // pinned and unread reports pinned, the fourth lookup, and never checks snippet, title or
    // unread.
    missingId: {
      id = R.id.avatars;
      GroupAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.date;
      QkTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.pinned;
      ImageView pinned = ViewBindings.findChildViewById(rootView, id);
      if (pinned == null) {
        break missingId;
      }

      id = R.id.snippet;
      QkTextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unread;
      ImageView unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // seven lookups pass.
      return new ConversationListItemBinding((ConstraintLayout) rootView, avatars, date, locked,
          pinned, snippet, title, unread);
    }
    // Reached only through a break. The resource name of the failing ID forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
