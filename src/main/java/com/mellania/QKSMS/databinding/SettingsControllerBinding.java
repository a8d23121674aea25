/*
 * Holds typed references to the views of the settings_controller layout. That layout has a
 * ScrollView root holding a LinearLayout of PreferenceView rows, a sync ProgressBar and a version
 * QkTextView. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only when asked, and pass the root to bind. bind resolves every field once by resource id and
 * either returns a fully populated instance or throws. Callers keep the instance and read its
 * public final fields instead of calling findViewById again.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PreferenceView;
import com.mellania.QKSMS.common.widget.QkTextView;

/**
 * The constructor is private, so bind is the only source of instances and every field is non-null
 * once an instance exists.
 */
public final class SettingsControllerBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it is the same object as contentView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PreferenceView autoEmoji;

  @NonNull
  public final PreferenceView black;

  @NonNull
  public final PreferenceView callerId;

  /**
   * Same object as rootView, obtained in bind by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final PreferenceView delayed;

  @NonNull
  public final PreferenceView delivery;

  @NonNull
  public final PreferenceView mmsSize;

  @NonNull
  public final PreferenceView mobileOnly;

  @NonNull
  public final PreferenceView night;

  @NonNull
  public final PreferenceView nightEnd;

  @NonNull
  public final PreferenceView nightStart;

  @NonNull
  public final PreferenceView notifications;

  @NonNull
  public final LinearLayout preferences;

  @NonNull
  public final PreferenceView privacy;

  @NonNull
  public final PreferenceView revokeConsent;

  @NonNull
  public final PreferenceView signature;

  @NonNull
  public final PreferenceView swipeActions;

  @NonNull
  public final PreferenceView sync;

  @NonNull
  public final ProgressBar syncingProgress;

  @NonNull
  public final PreferenceView systemFont;

  @NonNull
  public final PreferenceView textSize;

  @NonNull
  public final PreferenceView theme;

  @NonNull
  public final PreferenceView unicode;

  @NonNull
  public final QkTextView version;

  /**
   * Only bind calls this, after checking each argument for null, so the constructor stores the
   * references without validating them.
   */
  private SettingsControllerBinding(@NonNull ScrollView rootView, @NonNull PreferenceView autoEmoji,
      @NonNull PreferenceView black, @NonNull PreferenceView callerId,
      @NonNull ScrollView contentView, @NonNull PreferenceView delayed,
      @NonNull PreferenceView delivery, @NonNull PreferenceView mmsSize,
      @NonNull PreferenceView mobileOnly, @NonNull PreferenceView night,
      @NonNull PreferenceView nightEnd, @NonNull PreferenceView nightStart,
      @NonNull PreferenceView notifications, @NonNull LinearLayout preferences,
      @NonNull PreferenceView privacy, @NonNull PreferenceView revokeConsent,
      @NonNull PreferenceView signature, @NonNull PreferenceView swipeActions,
      @NonNull PreferenceView sync, @NonNull ProgressBar syncingProgress,
      @NonNull PreferenceView systemFont, @NonNull PreferenceView textSize,
      @NonNull PreferenceView theme, @NonNull PreferenceView unicode,
      @NonNull QkTextView version) {
    this.rootView = rootView;
    this.autoEmoji = autoEmoji;
    this.black = black;
    this.callerId = callerId;
    this.contentView = contentView;
    this.delayed = delayed;
    this.delivery = delivery;
    this.mmsSize = mmsSize;
    this.mobileOnly = mobileOnly;
    this.night = night;
    this.nightEnd = nightEnd;
    this.nightStart = nightStart;
    this.notifications = notifications;
    this.preferences = preferences;
    this.privacy = privacy;
    this.revokeConsent = revokeConsent;
    this.signature = signature;
    this.swipeActions = swipeActions;
    this.sync = sync;
    this.syncingProgress = syncingProgress;
    this.systemFont = systemFont;
    this.textSize = textSize;
    this.theme = theme;
    this.unicode = unicode;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout params from a parent, and the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.settings_controller, parent, false);
    // Attaching is done here with addView instead of by inflate, so bind always receives the
    // layout root; a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsControllerBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails it still holds the resource id of the
    // missing view.
    int id;
    // Any break out of this labelled block skips the return and falls through to the exception
    // below; the block is left normally only by returning.
    missingId: {
      id = R.id.autoEmoji;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Assigning the result to a PreferenceView casts it, so a view of another class with this id
      // throws ClassCastException.
      PreferenceView autoEmoji = ViewBindings.findChildViewById(rootView, id);
      if (autoEmoji == null) {
        break missingId;
      }

      // The checks run in this fixed order, so if both black and version are absent, the error
      // names black, the first missing id.
      id = R.id.black;
      PreferenceView black = ViewBindings.findChildViewById(rootView, id);
      if (black == null) {
        break missingId;
      }

      id = R.id.caller_id;
      PreferenceView callerId = ViewBindings.findChildViewById(rootView, id);
      if (callerId == null) {
        break missingId;
      }

      // The root's own id is not found by a search below the root, so the root is cast directly; a
      // root that is not a ScrollView throws ClassCastException here.
      ScrollView contentView = (ScrollView) rootView;

      id = R.id.delayed;
      PreferenceView delayed = ViewBindings.findChildViewById(rootView, id);
      if (delayed == null) {
        break missingId;
      }

      id = R.id.delivery;
      PreferenceView delivery = ViewBindings.findChildViewById(rootView, id);
      if (delivery == null) {
        break missingId;
      }

      id = R.id.mmsSize;
      PreferenceView mmsSize = ViewBindings.findChildViewById(rootView, id);
      if (mmsSize == null) {
        break missingId;
      }

      id = R.id.mobileOnly;
      PreferenceView mobileOnly = ViewBindings.findChildViewById(rootView, id);
      if (mobileOnly == null) {
        break missingId;
      }

      id = R.id.night;
      PreferenceView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.nightEnd;
      PreferenceView nightEnd = ViewBindings.findChildViewById(rootView, id);
      if (nightEnd == null) {
        break missingId;
      }

      id = R.id.nightStart;
      PreferenceView nightStart = ViewBindings.findChildViewById(rootView, id);
      if (nightStart == null) {
        break missingId;
      }

      id = R.id.notifications;
      PreferenceView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.preferences;
      LinearLayout preferences = ViewBindings.findChildViewById(rootView, id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.privacy;
      PreferenceView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.revoke_consent;
      PreferenceView revokeConsent = ViewBindings.findChildViewById(rootView, id);
      if (revokeConsent == null) {
        break missingId;
      }

      id = R.id.signature;
      PreferenceView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.swipeActions;
      PreferenceView swipeActions = ViewBindings.findChildViewById(rootView, id);
      if (swipeActions == null) {
        break missingId;
      }

      id = R.id.sync;
      PreferenceView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.syncingProgress;
      ProgressBar syncingProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgress == null) {
        break missingId;
      }

      id = R.id.systemFont;
      PreferenceView systemFont = ViewBindings.findChildViewById(rootView, id);
      if (systemFont == null) {
        break missingId;
      }

      id = R.id.textSize;
      PreferenceView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.theme;
      PreferenceView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.unicode;
      PreferenceView unicode = ViewBindings.findChildViewById(rootView, id);
      if (unicode == null) {
        break missingId;
      }

      id = R.id.version;
      QkTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, giving the same object as contentView.
      return new SettingsControllerBinding((ScrollView) rootView, autoEmoji, black, callerId,
          contentView, delayed, delivery, mmsSize, mobileOnly, night, nightEnd, nightStart,
          notifications, preferences, privacy, revokeConsent, signature, swipeActions, sync,
          syncingProgress, systemFont, textSize, theme, unicode, version);
    }
    // Turns the numeric id into its full resource name, so a missing black view yields a name
    // ending in id/black rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null return, so callers
    // never see a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
