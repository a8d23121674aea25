/*
 * Binds the conversation info layout, whose NestedScrollView root contains six PreferenceView
 * rows, a LinearLayout named items and two RecyclerViews named recipients and media. inflate
 * creates the tree and delegates to bind. bind resolves all nine children and passes them, with
 * the cast root, to the private constructor. Every child is required, so a layout that lacks any
 * one of them cannot be bound and bind throws instead.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PreferenceView;

public final class ConversationInfoControllerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PreferenceView archive;

  @NonNull
  public final PreferenceView block;

  @NonNull
  public final PreferenceView delete;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final RecyclerView media;

  @NonNull
  public final PreferenceView name;

  @NonNull
  public final PreferenceView notifications;

  @NonNull
  public final RecyclerView recipients;

  @NonNull
  public final PreferenceView themePrefs;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * it.
   */
  private ConversationInfoControllerBinding(@NonNull NestedScrollView rootView,
      @NonNull PreferenceView archive, @NonNull PreferenceView block, @NonNull PreferenceView delete,
      @NonNull LinearLayout items, @NonNull RecyclerView media, @NonNull PreferenceView name,
      @NonNull PreferenceView notifications, @NonNull RecyclerView recipients,
      @NonNull PreferenceView themePrefs) {
    this.rootView = rootView;
    this.archive = archive;
    this.block = block;
    this.delete = delete;
    this.items = items;
    this.media = media;
    this.name = name;
    this.notifications = notifications;
    this.recipients = recipients;
    this.themePrefs = themePrefs;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationInfoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationInfoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.conversation_info_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationInfoControllerBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first failure. For example, a layout lacking both media and
    // themePrefs reports media, because media is checked fifth and themePrefs ninth.
    missingId: {
      id = R.id.archive;
      PreferenceView archive = ViewBindings.findChildViewById(rootView, id);
      if (archive == null) {
        break missingId;
      }

      id = R.id.block;
      PreferenceView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.delete;
      PreferenceView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.items;
      LinearLayout items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.media;
      RecyclerView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.name;
      PreferenceView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notifications;
      PreferenceView notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.recipients;
      RecyclerView recipients = ViewBindings.findChildViewById(rootView, id);
      if (recipients == null) {
        break missingId;
      }

      id = R.id.themePrefs;
      PreferenceView themePrefs = ViewBindings.findChildViewById(rootView, id);
      if (themePrefs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new ConversationInfoControllerBinding((NestedScrollView) rootView, archive, block,
          delete, items, media, name, notifications, recipients, themePrefs);
    }
    // getResourceName yields the full resource name of the failing ID, which makes up the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
