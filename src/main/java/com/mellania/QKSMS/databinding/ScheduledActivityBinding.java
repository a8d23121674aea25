/*
 * Builds or wraps the scheduled_activity view tree and resolves seven of its views into typed
 * public fields, among them a RecyclerView, a FloatingActionButton and a Toolbar. Both inflate
 * overloads end in bind. bind checks the ids in a fixed order and throws on the first one absent,
 * so every instance holds non-null views under a ConstraintLayout root. The binding only finds
 * views; filling the list or handling clicks is up to the caller.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;
import com.mellania.QKSMS.common.widget.TightTextView;

public final class ScheduledActivityBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout, the same type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton compose;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final TightTextView sampleMessage;

  @NonNull
  public final NestedScrollView scheduledScroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  private ScheduledActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton compose, @NonNull LinearLayout empty,
      @NonNull RecyclerView messages, @NonNull TightTextView sampleMessage,
      @NonNull NestedScrollView scheduledScroll, @NonNull Toolbar toolbar,
      @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.compose = compose;
    this.empty = empty;
    this.messages = messages;
    this.sampleMessage = sampleMessage;
    this.scheduledScroll = scheduledScroll;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the new root's layout params here; attaching is a
    // separate step that follows.
    View root = inflater.inflate(R.layout.scheduled_activity, parent, false);
    // Pairing true with a null parent fails at addView, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // Every lookup below follows one pattern: record the id, look it up, and break out on null.
    // Only when all seven views are found does the block return.
    missingId: {
      id = R.id.compose;
      FloatingActionButton compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.sampleMessage;
      TightTextView sampleMessage = ViewBindings.findChildViewById(rootView, id);
      if (sampleMessage == null) {
        break missingId;
      }

      id = R.id.scheduledScroll;
      NestedScrollView scheduledScroll = ViewBindings.findChildViewById(rootView, id);
      if (scheduledScroll == null) {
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

      // If all lookups succeed but the root is not a ConstraintLayout, the cast throws
      // ClassCastException.
      return new ScheduledActivityBinding((ConstraintLayout) rootView, compose, empty, messages,
          sampleMessage, scheduledScroll, toolbar, toolbarTitle);
    }
    // getResourceName gives the full id name, e.g. com.mellania.QKSMS:id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reflects the layout, not the call: if the layout lacked toolbar, bind would
    // fail this way on every tree inflated from it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
