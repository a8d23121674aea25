/*
 * Binds the contacts screen layout: a toolbar, a search field, a cancel image and the contacts
 * RecyclerView, all inside a ConstraintLayout root. Inflation follows the same route as the other
 * bindings and ends in bind. bind resolves each child by ID in a fixed order and fails on the
 * first one missing. The root is exposed twice, through getRoot and through contentView, and both
 * refer to the same object.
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

public final class ContactsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RecyclerView contacts;

  /**
   * Same object as rootView, taken from the root itself and never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final QkEditText search;

  @NonNull
  public final Toolbar toolbar;

  private ContactsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull RecyclerView contacts, @NonNull ConstraintLayout contentView,
      @NonNull QkEditText search, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contacts = contacts;
    this.contentView = contentView;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards means the binding always wraps the inflated
    // root, never the parent.
    View root = inflater.inflate(R.layout.contacts_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cancel, contacts, search, toolbar, and the exception names the earliest
      // absent one.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contacts;
      RecyclerView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      // Comes from casting the root rather than from a child lookup, so no missing-ID check
      // applies. A root of another type fails here with ClassCastException before search and
      // toolbar are checked.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.search;
      QkEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContactsActivityBinding((ConstraintLayout) rootView, cancel, contacts, contentView,
          search, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the failing ID, and its resource name is appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
