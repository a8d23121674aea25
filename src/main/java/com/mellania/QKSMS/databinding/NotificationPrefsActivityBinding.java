/*
 * Binds the views of the notification_prefs_activity layout to typed final fields, so callers
 * reach each preference row, section title, divider and the toolbar without their own id lookups.
 * Either inflate overload builds the layout and hands the root to bind. bind resolves all eighteen
 * child ids in turn and constructs an instance only once every one is found; otherwise it throws,
 * naming the first missing id.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PreferenceView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class NotificationPrefsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreferenceView action1;

  @NonNull
  public final PreferenceView action2;

  @NonNull
  public final PreferenceView action3;

  @NonNull
  public final View actionsDivider;

  @NonNull
  public final QkTextView actionsTitle;

  @NonNull
  public final PreferenceView notifications;

  @NonNull
  public final PreferenceView notificationsO;

  @NonNull
  public final LinearLayout preferences;

  @NonNull
  public final PreferenceView previews;

  @NonNull
  public final PreferenceView qkreply;

  @NonNull
  public final View qkreplyDivider;

  @NonNull
  public final PreferenceView qkreplyTapDismiss;

  @NonNull
  public final QkTextView qkreplyTitle;

  @NonNull
  public final PreferenceView ringtone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  @NonNull
  public final PreferenceView vibration;

  @NonNull
  public final PreferenceView wake;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself just stores the references.
   */
  private NotificationPrefsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreferenceView action1, @NonNull PreferenceView action2,
      @NonNull PreferenceView action3, @NonNull View actionsDivider,
      @NonNull QkTextView actionsTitle, @NonNull PreferenceView notifications,
      @NonNull PreferenceView notificationsO, @NonNull LinearLayout preferences,
      @NonNull PreferenceView previews, @NonNull PreferenceView qkreply,
      @NonNull View qkreplyDivider, @NonNull PreferenceView qkreplyTapDismiss,
      @NonNull QkTextView qkreplyTitle, @NonNull PreferenceView ringtone, @NonNull Toolbar toolbar,
      @NonNull QkTextView toolbarTitle, @NonNull PreferenceView vibration,
      @NonNull PreferenceView wake) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.actionsDivider = actionsDivider;
    this.actionsTitle = actionsTitle;
    this.notifications = notifications;
    this.notificationsO = notificationsO;
    this.preferences = preferences;
    this.previews = previews;
    this.qkreply = qkreply;
    this.qkreplyDivider = qkreplyDivider;
    this.qkreplyTapDismiss = qkreplyTapDismiss;
    this.qkreplyTitle = qkreplyTitle;
    this.ringtone = ringtone;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vibration = vibration;
    this.wake = wake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPrefsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPrefsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params matching parent
    // but keeps the root out of the hierarchy, and the call returns the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.notification_prefs_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPrefsActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Each lookup first stores its id in id and then leaves this block on null, so the code after
    // the block sees the id of the view that was not found.
    missingId: {
      id = R.id.action1;
      // The generic result is cast to the local variable's type, so a view with a matching id but
      // a different class fails here with a ClassCastException rather than with the missing-view
      // error.
      PreferenceView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action2;
      PreferenceView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.action3;
      PreferenceView action3 = ViewBindings.findChildViewById(rootView, id);
      if (action3 == null) {
        break missingId;
      }

      id = R.id.actionsDivider;
      View actionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionsDivider == null) {
        break missingId;
      }

      id = R.id.actionsTitle;
      QkTextView actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      id = R.id.notifications;
      PreferenceView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.notificationsO;
      PreferenceView notificationsO = ViewBindings.findChildViewById(rootView, id);
      if (notificationsO == null) {
        break missingId;
      }

      id = R.id.preferences;
      LinearLayout preferences = ViewBindings.findChildViewById(rootView, id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.previews;
      PreferenceView previews = ViewBindings.findChildViewById(rootView, id);
      if (previews == null) {
        break missingId;
      }

      id = R.id.qkreply;
      PreferenceView qkreply = ViewBindings.findChildViewById(rootView, id);
      if (qkreply == null) {
        break missingId;
      }

      id = R.id.qkreplyDivider;
      View qkreplyDivider = ViewBindings.findChildViewById(rootView, id);
      if (qkreplyDivider == null) {
        break missingId;
      }

      id = R.id.qkreplyTapDismiss;
      PreferenceView qkreplyTapDismiss = ViewBindings.findChildViewById(rootView, id);
      if (qkreplyTapDismiss == null) {
        break missingId;
      }

      id = R.id.qkreplyTitle;
      QkTextView qkreplyTitle = ViewBindings.findChildViewById(rootView, id);
      if (qkreplyTitle == null) {
        break missingId;
      }

      id = R.id.ringtone;
      PreferenceView ringtone = ViewBindings.findChildViewById(rootView, id);
      if (ringtone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vibration;
      PreferenceView vibration = ViewBindings.findChildViewById(rootView, id);
      if (vibration == null) {
        break missingId;
      }

      id = R.id.wake;
      PreferenceView wake = ViewBindings.findChildViewById(rootView, id);
      if (wake == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views, so every @NonNull field holds a
      // real view.
      return new NotificationPrefsActivityBinding((ConstraintLayout) rootView, action1, action2,
          action3, actionsDivider, actionsTitle, notifications, notificationsO, preferences,
          previews, qkreply, qkreplyDivider, qkreplyTapDismiss, qkreplyTitle, ringtone, toolbar,
          toolbarTitle, vibration, wake);
    }
    // getResourceName turns the numeric id into its package:type/entry form; a missing wake row,
    // for example, gives a name ending in id/wake.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
