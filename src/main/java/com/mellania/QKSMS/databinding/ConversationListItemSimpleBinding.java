/*
 * Holds direct references to the views of one conversation row: a group avatar, date, title,
 * snippet, and locked, pinned and unread icons. Rows come either from inflate, which loads the
 * layout and passes its root to bind, or from bind called on a root inflated elsewhere. bind looks
 * up each child by id and stops at the first one that is absent. A layout that drops or renames an
 * id therefore fails at bind time, naming that id, rather than leaving a null field.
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

/**
 * Instances are built only by bind, through the private constructor, and every field is final and
 * set once.
 */
public final class ConversationListItemSimpleBinding implements ViewBinding {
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

  private ConversationListItemSimpleBinding(@NonNull ConstraintLayout rootView,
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
  public static ConversationListItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the row's root are not applied and the row is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root, and parent, when
    // given, only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.conversation_list_item_simple, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListItemSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed. For
    // example, a missing date view leaves id at R.id.date and skips the five lookups after it.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ConversationListItemSimpleBinding((ConstraintLayout) rootView, avatars, date,
          locked, pinned, snippet, title, unread);
    }
    // This is reached only after a break; getResourceName turns the failing id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
