/*
 * Holds typed references to a main_syncing view's root, label and progress bar. The inflate
 * overloads inflate the layout, optionally attach it, and delegate to bind. bind fails, naming the
 * missing view, when either child is absent.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

/**
 * Binds main_syncing. MainActivityBinding builds one of these from its syncing view.
 */
public final class MainSyncingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView syncingLabel;

  @NonNull
  public final ProgressBar syncingProgress;

  private MainSyncingBinding(@NonNull ConstraintLayout rootView, @NonNull QkTextView syncingLabel,
      @NonNull ProgressBar syncingProgress) {
    this.rootView = rootView;
    this.syncingLabel = syncingLabel;
    this.syncingProgress = syncingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSyncingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSyncingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards makes inflate return the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.main_syncing, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSyncingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the block names the view that was
    // not found.
    int id;
    // A break out of this labelled block skips the successful return and lands on the error.
    missingId: {
      id = R.id.syncingLabel;
      QkTextView syncingLabel = ViewBindings.findChildViewById(rootView, id);
      if (syncingLabel == null) {
        break missingId;
      }

      id = R.id.syncingProgress;
      ProgressBar syncingProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncingProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new MainSyncingBinding((ConstraintLayout) rootView, syncingLabel, syncingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
