/*
 * Holds the views of one recipient row: an avatar, a name, an address and an add icon under a
 * ConstraintLayout root. Rows come from inflate, which loads the layout and calls bind, or from
 * bind on a root inflated elsewhere. bind checks the ids in the order add, address, avatar, name.
 * When several are absent, the error therefore names the earliest of them in that order.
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

public final class ConversationRecipientListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final QkTextView address;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final QkTextView name;

  private ConversationRecipientListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView add, @NonNull QkTextView address, @NonNull AvatarView avatar,
      @NonNull QkTextView name) {
    this.rootView = rootView;
    this.add = add;
    this.address = address;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRecipientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the row is not attached and the layout params on its root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRecipientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_recipient_list_item, parent, false);
    // Attaching by hand keeps the returned binding rooted at the row rather than at parent; parent
    // must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRecipientListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup so that, on a break, it names exactly the view that was
    // not found.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.address;
      QkTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      QkTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ConversationRecipientListItemBinding((ConstraintLayout) rootView, add, address,
          avatar, name);
    }
    // This is reached only via a break; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
