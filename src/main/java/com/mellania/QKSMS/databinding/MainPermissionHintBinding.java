/*
 * Binds the main_permission_hint layout: a ConstraintLayout root with title, message and button
 * text views. MainActivityBinding.bind calls bind on the view it finds under the ID snackbar to
 * build its nested snackbar binding. inflate serves standalone use, creating the layout and
 * binding it the same way. bind looks up the three children in order and throws on the first one
 * that is absent.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class MainPermissionHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView snackbarButton;

  @NonNull
  public final QkTextView snackbarMessage;

  @NonNull
  public final QkTextView snackbarTitle;

  private MainPermissionHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkTextView snackbarButton, @NonNull QkTextView snackbarMessage,
      @NonNull QkTextView snackbarTitle) {
    this.rootView = rootView;
    this.snackbarButton = snackbarButton;
    this.snackbarMessage = snackbarMessage;
    this.snackbarTitle = snackbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPermissionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPermissionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent supplies only layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.main_permission_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPermissionHintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order is button, message, then title. The exception names the first of these that
      // is missing, so with all three absent it reports snackbarButton.
      id = R.id.snackbarButton;
      QkTextView snackbarButton = ViewBindings.findChildViewById(rootView, id);
      if (snackbarButton == null) {
        break missingId;
      }

      id = R.id.snackbarMessage;
      QkTextView snackbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (snackbarMessage == null) {
        break missingId;
      }

      id = R.id.snackbarTitle;
      QkTextView snackbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (snackbarTitle == null) {
        break missingId;
      }

      // The cast runs after all lookups. A root that is not a ConstraintLayout throws
      // ClassCastException, and MainActivityBinding.bind lets it propagate without catching it.
      return new MainPermissionHintBinding((ConstraintLayout) rootView, snackbarButton,
          snackbarMessage, snackbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
