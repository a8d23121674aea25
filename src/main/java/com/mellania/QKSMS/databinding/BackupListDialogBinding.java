/*
 * Binds the backup_list_dialog layout: a LinearLayout root with a QkTextView named empty and a
 * RecyclerView named files. inflate builds the tree and bind resolves both children by id. bind
 * throws with the missing id's name if either is absent.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class BackupListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds this view; which of empty or files is shown is decided by the callers.
   */
  @NonNull
  public final QkTextView empty;

  @NonNull
  public final RecyclerView files;

  private BackupListDialogBinding(@NonNull LinearLayout rootView, @NonNull QkTextView empty,
      @NonNull RecyclerView files) {
    this.rootView = rootView;
    this.empty = empty;
    this.files = files;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root starts detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the inflater leaves the view detached; addView below
    // attaches it. A null parent with a true flag throws there.
    View root = inflater.inflate(R.layout.backup_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupListDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // empty is checked before files. id keeps the id of the lookup in progress, so a break leaves
    // it on the one that failed.
    missingId: {
      id = R.id.empty;
      QkTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.files;
      RecyclerView files = ViewBindings.findChildViewById(rootView, id);
      if (files == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new BackupListDialogBinding((LinearLayout) rootView, empty, files);
    }
    // For example, if only files is missing, id is R.id.files here, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
