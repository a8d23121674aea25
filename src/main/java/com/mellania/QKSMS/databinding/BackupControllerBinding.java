/*
 * Binds the backup_controller layout. Its FrameLayout root holds backup and restore PreferenceView
 * rows, a fab LinearLayout with its icon and label, a linearLayout container, and a progress
 * ConstraintLayout with its bar, cancel, icon, summary and title views. The inflate overloads
 * create the tree and pass it to bind. bind checks twelve ids one after another before calling the
 * constructor; the first id not found stops the sequence and goes into the exception message.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PreferenceView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class BackupControllerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreferenceView backup;

  /**
   * This is a LinearLayout, not a dedicated button class; its icon and text are the separate
   * fabIcon and fabLabel views.
   */
  @NonNull
  public final LinearLayout fab;

  @NonNull
  public final ImageView fabIcon;

  @NonNull
  public final QkTextView fabLabel;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is the ConstraintLayout group around the progress views; progressBar is the ProgressBar
   * itself.
   */
  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This ImageView is looked up like the others. The binding only exposes it; any click handling
   * is set up by callers.
   */
  @NonNull
  public final ImageView progressCancel;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final QkTextView progressSummary;

  @NonNull
  public final QkTextView progressTitle;

  @NonNull
  public final PreferenceView restore;

  /**
   * The parameters follow the same order as the lookups in bind, which is alphabetical by id.
   * Several share a type, so swapping two of the same type would still compile; keep the two
   * orders in step when adding a view.
   */
  private BackupControllerBinding(@NonNull FrameLayout rootView, @NonNull PreferenceView backup,
      @NonNull LinearLayout fab, @NonNull ImageView fabIcon, @NonNull QkTextView fabLabel,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout progress,
      @NonNull ProgressBar progressBar, @NonNull ImageView progressCancel,
      @NonNull ImageView progressIcon, @NonNull QkTextView progressSummary,
      @NonNull QkTextView progressTitle, @NonNull PreferenceView restore) {
    this.rootView = rootView;
    this.backup = backup;
    this.fab = fab;
    this.fabIcon = fabIcon;
    this.fabLabel = fabLabel;
    this.linearLayout = linearLayout;
    this.progress = progress;
    this.progressBar = progressBar;
    this.progressCancel = progressCancel;
    this.progressIcon = progressIcon;
    this.progressSummary = progressSummary;
    this.progressTitle = progressTitle;
    this.restore = restore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at this layout's own FrameLayout. The
    // optional addView does the attaching and throws on a null parent.
    View root = inflater.inflate(R.layout.backup_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup. The first null result breaks out with id still
    // naming that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.backup;
      PreferenceView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.fab;
      LinearLayout fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabIcon;
      ImageView fabIcon = ViewBindings.findChildViewById(rootView, id);
      if (fabIcon == null) {
        break missingId;
      }

      id = R.id.fabLabel;
      QkTextView fabLabel = ViewBindings.findChildViewById(rootView, id);
      if (fabLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCancel;
      ImageView progressCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressCancel == null) {
        break missingId;
      }

      id = R.id.progressIcon;
      ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progressSummary;
      QkTextView progressSummary = ViewBindings.findChildViewById(rootView, id);
      if (progressSummary == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      QkTextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.restore;
      PreferenceView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new BackupControllerBinding((FrameLayout) rootView, backup, fab, fabIcon, fabLabel,
          linearLayout, progress, progressBar, progressCancel, progressIcon, progressSummary,
          progressTitle, restore);
    }
    // For example, if progressCancel is missing, the seven lookups before it succeed, id equals
    // R.id.progressCancel, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
