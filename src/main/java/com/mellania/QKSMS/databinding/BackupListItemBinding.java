/*
 * Binds the backup_list_item layout: a ConstraintLayout root with three QkTextView children,
 * messages, size and title. inflate creates the tree and hands it to bind. bind looks up the three
 * children by id in that order and builds the binding, or throws a NullPointerException naming the
 * first one missing.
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

public final class BackupListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView messages;

  @NonNull
  public final QkTextView size;

  @NonNull
  public final QkTextView title;

  /**
   * The arguments arrive in bind's lookup order. All three text views share one type, so a swapped
   * pair would still compile; keep the orders matched.
   */
  private BackupListItemBinding(@NonNull ConstraintLayout rootView, @NonNull QkTextView messages,
      @NonNull QkTextView size, @NonNull QkTextView title) {
    this.rootView = rootView;
    this.messages = messages;
    this.size = size;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's own ConstraintLayout.
    // Attaching happens in the addView below, which throws if parent is null.
    View root = inflater.inflate(R.layout.backup_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. A null result jumps past the return with id still holding
    // the failed view's id.
    missingId: {
      id = R.id.messages;
      QkTextView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.size;
      QkTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BackupListItemBinding((ConstraintLayout) rootView, messages, size, title);
    }
    // For example, if size cannot be found, messages has already been found, id is R.id.size, and
    // the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
