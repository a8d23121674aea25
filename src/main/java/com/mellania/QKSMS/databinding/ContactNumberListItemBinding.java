/*
 * Wraps the contact number list item layout, a LinearLayout with an address text and a type text,
 * in an object with direct typed fields. Both inflate overloads lead into bind, which looks up the
 * two children and builds the instance. If one is absent, bind throws and names the first one
 * missing.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ContactNumberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QkTextView address;

  @NonNull
  public final QkTextView type;

  private ContactNumberListItemBinding(@NonNull LinearLayout rootView, @NonNull QkTextView address,
      @NonNull QkTextView type) {
    this.rootView = rootView;
    this.address = address;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then calls addView, so bind always receives the item root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.contact_number_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactNumberListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      QkTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // Looked up only after address was found, so when both are missing the message names
      // address.
      id = R.id.type;
      QkTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException
      // after both lookups succeed.
      return new ContactNumberListItemBinding((LinearLayout) rootView, address, type);
    }
    // Converts the failing numeric ID into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
