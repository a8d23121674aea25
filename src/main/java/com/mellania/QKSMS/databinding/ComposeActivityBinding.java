/*
 * Holds typed references to the views of the compose_activity layout, so callers use fields
 * instead of repeated id lookups. Callers get an instance from inflate, which inflates the layout
 * and passes its root to bind, or they call bind directly on a view tree inflated elsewhere. bind
 * looks up each id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Only when all lookups succeed does it call the private constructor, so
 * each public field of an instance refers to a view found in that tree.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.view.CustomInsetsLinearLayout;
import com.mellania.QKSMS.common.widget.QkEditText;
import com.mellania.QKSMS.common.widget.QkSwitch;
import com.mellania.QKSMS.common.widget.QkTextView;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the layout root
 * through getRoot. An instance holds nothing beyond the final view references fixed when it is
 * built.
 */
public final class ComposeActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind sets it to the same object as contentView.
   */
  @NonNull
  private final CustomInsetsLinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView attach;

  /**
   * A ConstraintLayout Group draws nothing itself: changing its visibility changes the views it
   * references, so one field toggles a set of views at once.
   */
  @NonNull
  public final Group attaching;

  @NonNull
  public final View attachingBackground;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final QkTextView cameraLabel;

  @NonNull
  public final RecyclerView chips;

  @NonNull
  public final View composeBackground;

  @NonNull
  public final Group composeBar;

  @NonNull
  public final ImageView contact;

  @NonNull
  public final QkTextView contactLabel;

  /**
   * Same object as rootView and getRoot(); bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CustomInsetsLinearLayout contentView;

  @NonNull
  public final QkTextView counter;

  @NonNull
  public final ImageView gallery;

  @NonNull
  public final QkTextView galleryLabel;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final QkEditText message;

  @NonNull
  public final View messageBackground;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final QkTextView messagesEmpty;

  @NonNull
  public final ImageView schedule;

  @NonNull
  public final QkTextView scheduleLabel;

  @NonNull
  public final ImageView scheduledCancel;

  @NonNull
  public final Group scheduledGroup;

  @NonNull
  public final View scheduledSeparator;

  @NonNull
  public final QkTextView scheduledTime;

  @NonNull
  public final QkTextView scheduledTitle;

  @NonNull
  public final ImageView send;

  /**
   * sendAsGroup is a Group, while sendAsGroupBackground, sendAsGroupSwitch and the other
   * sendAsGroup fields are single views; which views the group references is set in the layout,
   * not here.
   */
  @NonNull
  public final Group sendAsGroup;

  @NonNull
  public final View sendAsGroupBackground;

  @NonNull
  public final View sendAsGroupShadow;

  @NonNull
  public final QkTextView sendAsGroupSummary;

  @NonNull
  public final QkSwitch sendAsGroupSwitch;

  @NonNull
  public final QkTextView sendAsGroupTitle;

  @NonNull
  public final ImageView sim;

  @NonNull
  public final QkTextView simIndex;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarSubtitle;

  @NonNull
  public final QkTextView toolbarTitle;

  /**
   * Private, so bind is the only place that builds an instance, and it stores its arguments
   * without checks because bind has already confirmed each is non-null. The parameter order must
   * match the argument order in bind's single call: many parameters share a type, so a swap would
   * still compile but wire a field to the wrong view.
   */
  private ComposeActivityBinding(@NonNull CustomInsetsLinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView attach, @NonNull Group attaching,
      @NonNull View attachingBackground, @NonNull RecyclerView attachments,
      @NonNull ImageView camera, @NonNull QkTextView cameraLabel, @NonNull RecyclerView chips,
      @NonNull View composeBackground, @NonNull Group composeBar, @NonNull ImageView contact,
      @NonNull QkTextView contactLabel, @NonNull CustomInsetsLinearLayout contentView,
      @NonNull QkTextView counter, @NonNull ImageView gallery, @NonNull QkTextView galleryLabel,
      @NonNull ProgressBar loading, @NonNull QkEditText message, @NonNull View messageBackground,
      @NonNull RecyclerView messageList, @NonNull QkTextView messagesEmpty,
      @NonNull ImageView schedule, @NonNull QkTextView scheduleLabel,
      @NonNull ImageView scheduledCancel, @NonNull Group scheduledGroup,
      @NonNull View scheduledSeparator, @NonNull QkTextView scheduledTime,
      @NonNull QkTextView scheduledTitle, @NonNull ImageView send, @NonNull Group sendAsGroup,
      @NonNull View sendAsGroupBackground, @NonNull View sendAsGroupShadow,
      @NonNull QkTextView sendAsGroupSummary, @NonNull QkSwitch sendAsGroupSwitch,
      @NonNull QkTextView sendAsGroupTitle, @NonNull ImageView sim, @NonNull QkTextView simIndex,
      @NonNull Toolbar toolbar, @NonNull QkTextView toolbarSubtitle,
      @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.attach = attach;
    this.attaching = attaching;
    this.attachingBackground = attachingBackground;
    this.attachments = attachments;
    this.camera = camera;
    this.cameraLabel = cameraLabel;
    this.chips = chips;
    this.composeBackground = composeBackground;
    this.composeBar = composeBar;
    this.contact = contact;
    this.contactLabel = contactLabel;
    this.contentView = contentView;
    this.counter = counter;
    this.gallery = gallery;
    this.galleryLabel = galleryLabel;
    this.loading = loading;
    this.message = message;
    this.messageBackground = messageBackground;
    this.messageList = messageList;
    this.messagesEmpty = messagesEmpty;
    this.schedule = schedule;
    this.scheduleLabel = scheduleLabel;
    this.scheduledCancel = scheduledCancel;
    this.scheduledGroup = scheduledGroup;
    this.scheduledSeparator = scheduledSeparator;
    this.scheduledTime = scheduledTime;
    this.scheduledTitle = scheduledTitle;
    this.send = send;
    this.sendAsGroup = sendAsGroup;
    this.sendAsGroupBackground = sendAsGroupBackground;
    this.sendAsGroupShadow = sendAsGroupShadow;
    this.sendAsGroupSummary = sendAsGroupSummary;
    this.sendAsGroupSwitch = sendAsGroupSwitch;
    this.sendAsGroupTitle = sendAsGroupTitle;
    this.sim = sim;
    this.simIndex = simIndex;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Narrows the return type to CustomInsetsLinearLayout, so callers need no cast to use that
   * layout's own methods.
   */
  @Override
  @NonNull
  public CustomInsetsLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent to resolve against
   * and the view is left detached for the caller to place.
   */
  @NonNull
  public static ComposeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; the view is attached
   * afterwards only if attachToParent is true, so a true flag with a null parent throws from
   * addView.
   */
  @NonNull
  public static ComposeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs as its starting point; attaching is done by hand below.
    View root = inflater.inflate(R.layout.compose_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw if the inflated layout lacks an expected id, and by then a view added
    // with attachToParent is already in the parent.
    return bind(root);
  }

  /**
   * Each field's type comes from the variable it is assigned to, because the lookup helper's
   * result is generic, so a view of another class under an expected id fails with
   * ClassCastException at that assignment, not with the missing-view error.
   */
  @NonNull
  public static ComposeActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Any break leaves this labeled block early, skipping the constructor call and landing on the
    // throw after the block, with id still holding the id that failed.
    missingId: {
      id = R.id.adContainer;
      // The lookup searches the views beneath rootView; null means no view with this id exists
      // there.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // Example: if the layout has no adContainer, id stays R.id.adContainer, none of the
        // remaining lookups run, and the exception message names adContainer.
        break missingId;
      }

      // When several views are missing, only the first one in this sequence is reported, because
      // the block is left at the first null.
      id = R.id.attach;
      ImageView attach = ViewBindings.findChildViewById(rootView, id);
      if (attach == null) {
        break missingId;
      }

      id = R.id.attaching;
      Group attaching = ViewBindings.findChildViewById(rootView, id);
      if (attaching == null) {
        break missingId;
      }

      id = R.id.attachingBackground;
      View attachingBackground = ViewBindings.findChildViewById(rootView, id);
      if (attachingBackground == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraLabel;
      QkTextView cameraLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraLabel == null) {
        break missingId;
      }

      id = R.id.chips;
      RecyclerView chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      id = R.id.composeBackground;
      View composeBackground = ViewBindings.findChildViewById(rootView, id);
      if (composeBackground == null) {
        break missingId;
      }

      id = R.id.composeBar;
      Group composeBar = ViewBindings.findChildViewById(rootView, id);
      if (composeBar == null) {
        break missingId;
      }

      id = R.id.contact;
      ImageView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contactLabel;
      QkTextView contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      // contentView is rootView itself, taken by a cast with no lookup and no change to id. A root
      // of another type throws ClassCastException here, not the missing-view error.
      CustomInsetsLinearLayout contentView = (CustomInsetsLinearLayout) rootView;

      id = R.id.counter;
      QkTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.galleryLabel;
      QkTextView galleryLabel = ViewBindings.findChildViewById(rootView, id);
      if (galleryLabel == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      // A view under this id that is not a QkEditText fails this assignment with
      // ClassCastException.
      QkEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBackground;
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.messagesEmpty;
      QkTextView messagesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (messagesEmpty == null) {
        break missingId;
      }

      id = R.id.schedule;
      ImageView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.scheduleLabel;
      QkTextView scheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLabel == null) {
        break missingId;
      }

      id = R.id.scheduledCancel;
      ImageView scheduledCancel = ViewBindings.findChildViewById(rootView, id);
      if (scheduledCancel == null) {
        break missingId;
      }

      id = R.id.scheduledGroup;
      Group scheduledGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduledGroup == null) {
        break missingId;
      }

      id = R.id.scheduledSeparator;
      View scheduledSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scheduledSeparator == null) {
        break missingId;
      }

      id = R.id.scheduledTime;
      QkTextView scheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTime == null) {
        break missingId;
      }

      id = R.id.scheduledTitle;
      QkTextView scheduledTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTitle == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendAsGroup;
      Group sendAsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroup == null) {
        break missingId;
      }

      id = R.id.sendAsGroupBackground;
      View sendAsGroupBackground = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroupBackground == null) {
        break missingId;
      }

      id = R.id.sendAsGroupShadow;
      View sendAsGroupShadow = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroupShadow == null) {
        break missingId;
      }

      id = R.id.sendAsGroupSummary;
      QkTextView sendAsGroupSummary = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroupSummary == null) {
        break missingId;
      }

      id = R.id.sendAsGroupSwitch;
      QkSwitch sendAsGroupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroupSwitch == null) {
        break missingId;
      }

      id = R.id.sendAsGroupTitle;
      QkTextView sendAsGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendAsGroupTitle == null) {
        break missingId;
      }

      id = R.id.sim;
      ImageView sim = ViewBindings.findChildViewById(rootView, id);
      if (sim == null) {
        break missingId;
      }

      id = R.id.simIndex;
      QkTextView simIndex = ViewBindings.findChildViewById(rootView, id);
      if (simIndex == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      QkTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      // The last lookup; once it passes, every reference is in hand and the block returns before
      // reaching the throw.
      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object already held as
      // contentView, so both fields refer to one view.
      return new ComposeActivityBinding((CustomInsetsLinearLayout) rootView, adContainer, attach,
          attaching, attachingBackground, attachments, camera, cameraLabel, chips,
          composeBackground, composeBar, contact, contactLabel, contentView, counter, gallery,
          galleryLabel, loading, message, messageBackground, messageList, messagesEmpty, schedule,
          scheduleLabel, scheduledCancel, scheduledGroup, scheduledSeparator, scheduledTime,
          scheduledTitle, send, sendAsGroup, sendAsGroupBackground, sendAsGroupShadow,
          sendAsGroupSummary, sendAsGroupSwitch, sendAsGroupTitle, sim, simIndex, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
