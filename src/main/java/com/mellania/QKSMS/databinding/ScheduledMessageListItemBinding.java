/*
 * Resolves five views of scheduled_message_list_item into typed fields for a caller filling one
 * list row: a nested RecyclerView, a GroupAvatarView and three QkTextViews. inflate creates the
 * row and hands it to bind, while bind alone can wrap a row view that already exists. bind stops
 * at the first absent id and reports it, so every binding it returns has all five views.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.GroupAvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ScheduledMessageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * attachments is a RecyclerView inside this row; nothing here sets its adapter or layout
   * manager, so the caller must.
   */
  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final GroupAvatarView avatars;

  @NonNull
  public final QkTextView body;

  @NonNull
  public final QkTextView date;

  @NonNull
  public final QkTextView recipients;

  private ScheduledMessageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachments, @NonNull GroupAvatarView avatars,
      @NonNull QkTextView body, @NonNull QkTextView date, @NonNull QkTextView recipients) {
    this.rootView = rootView;
    this.attachments = attachments;
    this.avatars = avatars;
    this.body = body;
    this.date = date;
    this.recipients = recipients;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // without adding it, leaving the add to whoever owns the parent.
    View root = inflater.inflate(R.layout.scheduled_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledMessageListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Any null lookup breaks out of this block to the error code, so the constructor runs only
    // when all five views were found.
    missingId: {
      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.avatars;
      GroupAvatarView avatars = ViewBindings.findChildViewById(rootView, id);
      if (avatars == null) {
        break missingId;
      }

      id = R.id.body;
      QkTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.date;
      QkTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.recipients;
      QkTextView recipients = ViewBindings.findChildViewById(rootView, id);
      if (recipients == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ScheduledMessageListItemBinding((ConstraintLayout) rootView, attachments, avatars,
          body, date, recipients);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
