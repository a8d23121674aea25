/*
 * Binds the qk_dialog layout: a title and subtitle, a RecyclerView list, and positive and negative
 * text buttons on a ConstraintLayout root. inflate builds the view tree and passes it to bind.
 * bind looks up the five children in order and builds the binding only when all are present;
 * otherwise it throws with the resource name of the first missing id.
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
import com.mellania.QKSMS.common.widget.QkTextView;

public final class QkDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the view bind received, cast to ConstraintLayout after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final QkTextView negativeButton;

  @NonNull
  public final QkTextView positiveButton;

  @NonNull
  public final QkTextView subtitle;

  @NonNull
  public final QkTextView title;

  private QkDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull QkTextView negativeButton, @NonNull QkTextView positiveButton,
      @NonNull QkTextView subtitle, @NonNull QkTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false stops the inflater from adding the root while parent still yields
    // matching layout params; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.qk_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QkDialogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Lookups run in the order list, negativeButton, positiveButton, subtitle, title, and id is
    // overwritten before each one, so an early exit leaves id naming the view that failed.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      QkTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      QkTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      QkTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; the root cast happens last.
      return new QkDialogBinding((ConstraintLayout) rootView, list, negativeButton, positiveButton,
          subtitle, title);
    }
    // For example, a layout with no subtitle yields a message that ends in the subtitle id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
