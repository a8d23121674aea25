/*
 * Binds the qkreply_activity layout: a toolbar with its title, a RecyclerView of messages, and a
 * compose area made of a QkEditText, a counter text, send and sim images, a simIndex label, and
 * the background views behind them. inflate builds the layout and passes the root to bind, which
 * checks eleven child ids in order and builds the binding only when all are found. The root itself
 * is exposed twice, through getRoot() and through the background field.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkEditText;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class QkreplyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final View composeBackgroundGradient;

  @NonNull
  public final View composeBackgroundSolid;

  @NonNull
  public final QkTextView counter;

  @NonNull
  public final QkEditText message;

  @NonNull
  public final View messageBackground;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView sim;

  @NonNull
  public final QkTextView simIndex;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  /**
   * Private; bind is the only caller, and it passes the root as both rootView and background.
   */
  private QkreplyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull View composeBackgroundGradient,
      @NonNull View composeBackgroundSolid, @NonNull QkTextView counter,
      @NonNull QkEditText message, @NonNull View messageBackground, @NonNull RecyclerView messages,
      @NonNull ImageView send, @NonNull ImageView sim, @NonNull QkTextView simIndex,
      @NonNull Toolbar toolbar, @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.background = background;
    this.composeBackgroundGradient = composeBackgroundGradient;
    this.composeBackgroundSolid = composeBackgroundSolid;
    this.counter = counter;
    this.message = message;
    this.messageBackground = messageBackground;
    this.messages = messages;
    this.send = send;
    this.sim = sim;
    this.simIndex = simIndex;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QkreplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QkreplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added in the next step when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.qkreply_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QkreplyActivityBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // id is set before each of the eleven child lookups but not for the root cast, so an early
    // exit from this block always leaves id naming a child.
    missingId: {
      // The background is the root itself, so it is cast instead of searched for, since the child
      // search only covers views beneath rootView. A root that is not a ConstraintLayout fails
      // right here with a ClassCastException, before any id is looked up.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.composeBackgroundGradient;
      View composeBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (composeBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.composeBackgroundSolid;
      View composeBackgroundSolid = ViewBindings.findChildViewById(rootView, id);
      if (composeBackgroundSolid == null) {
        break missingId;
      }

      id = R.id.counter;
      QkTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.message;
      // Typed as QkEditText, so a view with this id but another class fails here with a
      // ClassCastException instead of the missing-view error.
      QkEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBackground;
      View messageBackground = ViewBindings.findChildViewById(rootView, id);
      if (messageBackground == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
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

      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so it and background refer to the same
      // view.
      return new QkreplyActivityBinding((ConstraintLayout) rootView, background,
          composeBackgroundGradient, composeBackgroundSolid, counter, message, messageBackground,
          messages, send, sim, simIndex, toolbar, toolbarTitle);
    }
    // The resource name of the first id, in the order above, whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
